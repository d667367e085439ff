/*
 * Declares the attached-document operations that StandardAttachedDocumentOps implements: five
 * asynchronous ones returning CompletableFuture, and one synchronous call that returns the
 * searchable EDEK prefix bytes for an integer id.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

public interface StandardAttachedDocumentOpsInterface {
    public CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument, AlloyMetadata metadata);
    public CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments, AlloyMetadata metadata);
    public CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument attachedDocument, AlloyMetadata metadata);
    public CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata);
    /**
     * The implementation lowers newTenantId through an optional converter.
     */
    public CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata, TenantId newTenantId);
    public byte[] getSearchableEdekPrefix(Integer id);
}
