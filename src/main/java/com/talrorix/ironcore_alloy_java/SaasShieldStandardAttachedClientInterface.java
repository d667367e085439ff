package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

/**
 * The client used for Standard Attached encryption.
 */
public interface SaasShieldStandardAttachedClientInterface {
    
    /**
     * Decrypts an encrypted document.
     */
    CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument attachedDocument, AlloyMetadata metadata);
    
    /**
     * Decrypts multiple encrypted documents.
     */
    CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata);
    
    /**
     * Encrypts a document.
     */
    CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument, AlloyMetadata metadata);
    
    /**
     * Encrypts multiple documents.
     */
    CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments, AlloyMetadata metadata);
    
    /**
     * Gets the searchable EDEK prefix for the given id.
     */
    byte[] getSearchableEdekPrefix(Integer id);
    
    /**
     * Logs a security event
     */
    CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis);
    
    /**
     * Rekeys a list of documents to latest key or using assigned tenant ID
     */
    CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata, TenantId newTenantId);
    
}
