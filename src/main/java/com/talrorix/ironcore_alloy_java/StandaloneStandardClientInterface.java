/*
 * Declares the standard document client's operations: single and batch encrypt and decrypt,
 * encryption that reuses an existing EDEK, EDEK rekeying to a new tenant, and lookup of a
 * searchable EDEK prefix. Every method except getSearchableEdekPrefix returns a CompletableFuture
 * and takes AlloyMetadata alongside its input.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface StandaloneStandardClientInterface {
    
    public CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument, AlloyMetadata metadata);
    
    public CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments, AlloyMetadata metadata);
        
    public CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument, AlloyMetadata metadata);
    
    public CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments, AlloyMetadata metadata);
    
    public CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocumentWithEdek, AlloyMetadata metadata);
    
    public CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocumentsWithEdeks, AlloyMetadata metadata);
    
    /**
     * Synchronous, unlike the rest of this interface. The key id is a boxed Integer.
     */
    public byte[] getSearchableEdekPrefix(Integer id);
    
    /**
     * The EDEKs arrive as a Map keyed by DocumentId, so each document contributes at most one EDEK
     * per call.
     */
    public CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId, EdekWithKeyIdHeader> edeks, AlloyMetadata metadata, TenantId newTenantId);
    
}
