package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Every method except getSearchableEdekPrefix returns a CompletableFuture; getSearchableEdekPrefix
 * is synchronous and returns the bytes directly. In the StandardDocumentOps implementation,
 * rekeyEdeks lowers newTenantId as an optional value, so null is accepted there. The batch methods
 * report failures per document inside the result.
 */
public interface StandardDocumentOpsInterface {
    
    /**
     * Encrypt the given document, generating a new EDEK for it.
     */
    
    CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument, AlloyMetadata metadata);
    
    /**
     * Encrypt a collection of PlaintextDocument.
     * The result contains the encrypted documents and per document errors.
     */
    
    CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments, AlloyMetadata metadata);
    
    /**
     * Decrypt the given EncryptedDocument to get back PlaintextDocument
     */
    
    CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument, AlloyMetadata metadata);
    
    /**
     * Decrypt a collection of EncryptedDocument.
     * The result contains the decrypted documents and per document errors.
     */
    
    CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments, AlloyMetadata metadata);
    
    /**
     * A batch method which rekeys a number of EDEKs in one call, optionally
     * to a new tenant.
     */
    
    CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId, EdekWithKeyIdHeader> edeks, AlloyMetadata metadata, TenantId newTenantId);
    
    /**
     * Returns the searchable EDEK prefix for the given id.
     */
    byte[] getSearchableEdekPrefix(Integer id);
    
    /**
     * Encrypt the given collection of data with the provided EDEK and associate
     * it with the id within the encrypted collection.
     */
    
    CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocument, AlloyMetadata metadata);
    
    /**
     * Encrypt a collection of PlaintextDocumentsWithEdeks.
     * The result contains the encrypted documents and per document errors.
     */
    
    CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocuments, AlloyMetadata metadata);
    
}
