/*
 * Declares the encrypt, decrypt, batch, rekey and security-logging operations of a standard
 * client; every member except getSearchableEdekPrefix returns a CompletableFuture, so results and
 * errors arrive when the future completes.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface SaasShieldStandardClientInterface {
    
    CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument, AlloyMetadata metadata);

    CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments, AlloyMetadata metadata);

    CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument, AlloyMetadata metadata);

    CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments, AlloyMetadata metadata);

    CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocument, AlloyMetadata metadata);

    CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocuments, AlloyMetadata metadata);

    /**
     * The only synchronous member: the prefix bytes come back directly, not through a future.
     */
    byte[] getSearchableEdekPrefix(Integer id);

    /**
     * eventTimeMillis may be null, since the implementing class lowers it as an optional value.
     */
    CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis);

    /**
     * newTenantId may be null and is likewise lowered as an optional value.
     */
    CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId, EdekWithKeyIdHeader> edeks, AlloyMetadata metadata, TenantId newTenantId);
}
