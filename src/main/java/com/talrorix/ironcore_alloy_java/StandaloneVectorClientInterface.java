/*
 * Declares the asynchronous operations of a standalone vector client: single and batch encrypt and
 * decrypt, query-vector generation, in-rotation prefix lookup and vector rotation to a new tenant.
 * Each method takes AlloyMetadata and returns a CompletableFuture.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

public interface StandaloneVectorClientInterface {
    
    public CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata);
    
    public CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata);
    
    public CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata);
    
    public CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata);
    
    public CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata);
    
    /**
     * The prefix is chosen by a SecretPath and DerivationPath pair and comes back as raw bytes.
     */
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata);
    
    public CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId);
    
}
