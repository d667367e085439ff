/*
 * Lists the asynchronous vector operations that VectorOps implements, each taking AlloyMetadata
 * and returning a CompletableFuture.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

public interface VectorOpsInterface {
    public CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata);
    public CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata);
    public CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata);
    public CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata);
    public CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata);
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata);
    /**
     * newTenantId is lowered with an optional converter in VectorOps, unlike the other parameters.
     */
    public CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId);
}
