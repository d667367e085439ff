package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

/**
 * Asynchronous operations of the SaaS Shield deterministic client: those of the standalone one,
 * with keys from the tenant key server, plus logSecurityEvent.
 */
public interface SaasShieldDeterministicClientInterface {
    CompletableFuture<PlaintextField> decrypt(EncryptedField encryptedField, AlloyMetadata metadata);

    CompletableFuture<DeterministicDecryptBatchResult> decryptBatch(EncryptedFields encryptedFields, AlloyMetadata metadata);

    CompletableFuture<EncryptedField> encrypt(PlaintextField plaintextField, AlloyMetadata metadata);

    CompletableFuture<DeterministicEncryptBatchResult> encryptBatch(PlaintextFields plaintextFields, AlloyMetadata metadata);

    /**
     * One query value per secret at each field's path (current and in rotation).
     */
    CompletableFuture<GenerateFieldQueryResult> generateQueryFieldValues(PlaintextFields fieldsToQuery, AlloyMetadata metadata);

    /**
     * The key id header of the in-rotation secret at this path; fails when there is none.
     */
    CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata);

    /**
     * Logs a security event for the metadata's tenant. eventTimeMillis may be null for now.
     */
    CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis);

    /**
     * Re-encrypts fields under the current secret, and under newTenantId when it is not null.
     */
    CompletableFuture<DeterministicRotateResult> rotateFields(EncryptedFields encryptedFields, AlloyMetadata metadata, TenantId newTenantId);
}
