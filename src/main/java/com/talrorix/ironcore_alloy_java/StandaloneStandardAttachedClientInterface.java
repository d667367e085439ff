/*
 * Declares the operations of the standalone attached-document client; the
 * StandaloneStandardAttachedClient class implements each one over native calls.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

public interface StandaloneStandardAttachedClientInterface {

    
    CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument encryptedDocument,AlloyMetadata metadata);
    
    CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments,AlloyMetadata metadata);
    
    CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument,AlloyMetadata metadata);
    
    CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments,AlloyMetadata metadata);
    
    /**
     * The only synchronous member: it returns the bytes directly, whereas every other method
     * returns a CompletableFuture.
     */
    byte[] getSearchableEdekPrefix(Integer id);
    
    CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments,AlloyMetadata metadata,TenantId newTenantId);
    
}
