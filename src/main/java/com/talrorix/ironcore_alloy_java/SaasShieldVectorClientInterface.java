package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

/**
 * Async operations of the vector client, each returning a CompletableFuture.
 * SaasShieldVectorClient checks its own state before the native call starts. Once it is closed, it
 * throws IllegalStateException at call time rather than completing the future exceptionally.
 */
public interface SaasShieldVectorClientInterface {
    /** Decrypt the vector. */
    CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata);

    /** Decrypt the collection of vectors. */
    CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata);

    /** Encrypt the vector. */
    CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata);

    /** Encrypt the collection of vectors. */
    CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata);

    /** Generate query vectors. */
    CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata);

    /** Retrieves the prefix which identifies the in-rotation secret for a secret path and derivation path. */
    CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata);

    /** Log a security event. */
    CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis);

    /** Rotate the encrypted vectors, optionally to a new tenant. */
    CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId);
}
