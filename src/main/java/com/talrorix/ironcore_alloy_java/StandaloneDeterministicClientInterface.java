package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;

/**
 * Asynchronous operations of the standalone deterministic client. Every method takes an
 * AlloyMetadata and returns a CompletableFuture. In StandaloneDeterministicClient each call first
 * reserves the native object through callWithPointer. Calling any of these after close() therefore
 * throws IllegalStateException immediately instead of returning a failed future. The batch methods
 * reject duplicate inputs and may return results in a different order from the input, so callers
 * should not rely on position. encrypt is deterministic only when the metadata carries a document
 * ID and a deterministic derivation path; the same plaintext and metadata then yield the same
 * ciphertext. decrypt must be given the document ID used at encryption, or a matching secondary
 * one in the metadata. In rotateFields the newTenantId argument may be null, in which case tenant
 * IDs are left as they are.
 */
public interface StandaloneDeterministicClientInterface {
    /**
     * This function decrypts a struct from a base64 string provided by the `encrypt` function. <p> Note that if you encrypt with one Document ID and then try to decrypt with another, the
     * decryption will fail. Similarly, if you encrypt with a document ID and then try to decrypt without one, decryption will fail. If you are using document ID and then changed your document ID,
     * you can specify a secondary document ID in the metadata to enable decryption of pre-existing ciphertext with a different document ID. <p> For verification and debugging purposes, the caller
     * can supply the `intermediate_state_output` parameter. If supplied, the specified data will be returned as an `Option<IntermediateState>`. More details can be found in the `IntermediateState`
     * documentation.
     */
    CompletableFuture<PlaintextField> decrypt(EncryptedField encryptedField, AlloyMetadata metadata);
    
    /**
     * Deterministically decrypts a batch of `DeterministicEncryptedField`s into an array where each item is a `DeterministicEitherEncryptedFieldOrError`.
     * <p>
     * As with `decrypt`, please ensure to read the documentation related to that function for `DeterministicStandaloneCipherInterface`.
     * <p>
     * If any error occurs during the decryption and deserialization process, an error will be returned. Please note that the order of the returned array from this function may not match the order of the incoming `encrypted_fields` array.
     * <p>
     * Before decrypting values, this function will ensure there are no duplicates in the input. If there are, an error will be returned.
     * <p>
     * Note that User ID on the given Decrypt Request must be of the value `IRONCORE_FIELD`.
     */
    CompletableFuture<DeterministicDecryptBatchResult> decryptBatch(EncryptedFields encryptedFields, AlloyMetadata metadata);
    
    /**
     * This function attempts to serialize and encrypt a struct into a base64 string that is deterministic. <p> When you encrypt the same serialized object and same metadata, it will give the same
     * resulting base64 string. In order to ensure deterministic encryption of values, the caller must supply a document ID and deterministic derivation path in the `deterministic_field` parameter
     * of the metadata. <p> For verification and debugging purposes, the caller can supply the `intermediate_state_output` parameter. If supplied, the specified data will be returned as an
     * `Option<IntermediateState>`. More details can be found in the `IntermediateState` documentation.
     */
    CompletableFuture<EncryptedField> encrypt(PlaintextField plaintextField, AlloyMetadata metadata);
    
    /**
     * Deterministically encrypts a batch of `DeterministicPlaintextField`s into an array where each item is a `DeterministicEitherEncryptedFieldOrError`.
     * <p>
     * As with `encrypt`, please ensure to read the documentation related to that function for `DeterministicStandaloneCipherInterface`.
     * <p>
     * If any error occurs during the serialization and encryption process, an error will be returned. Please note that the order of the returned array from this function may not match the order of the incoming `encrypted_fields` array.
     * <p>
     * Before encrypting values, this function will ensure there are no duplicates in the input. If there are, an error will be returned.
     * <p>
     * Since `StandaloneMetadata` is only contextually sensitive to `user_id`, the only value checked for duplicates is `InputData`.
     * <p>
     * Note that User ID on the given Decrypt Request must be of the value `IRONCORE_FIELD`.
     */
    CompletableFuture<DeterministicEncryptBatchResult> encryptBatch(PlaintextFields plaintextFields, AlloyMetadata metadata);
    
    /**
     * Generate query values for the specified fields
     */
    CompletableFuture<GenerateFieldQueryResult> generateQueryFieldValues(PlaintextFields fieldsToQuery, AlloyMetadata metadata);
    
    /**
     * This function returns a byte array containing the prefix used to encrypt data using a particular initial key version. <p> When the caller specifies a field ID and deterministic derivation
     * path, the alloy library will derive a key using that information. It will then encrypt the document by providing the encrypted DEK with this prefix. When requesting an in-rotation ID, the
     * specified field ID and derivation path will also be used, but we will derive and encrypted DEK using the current in-rotation ID instead. <p> This function is useful for the case where the
     * caller does not have a given field or document they wish to encrypt, but want to know what the in-rotation ID is so they can make a pushNewKey call. When requesting an encrypted DEK without
     * specifying a field ID and derivation path when encrypting, the returned document is the same one that alloy will use if the field included in the metadata (including the specified derivation
     * path) does not already have a stored DEK associated with it.
     */
    CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata);
    
    /**
     * Calls [`rotate_key`][super::client::Client::rotate_field] on the list of `StandaloneEncryptedField`s, returning the results as an array of `StandaloneEitherEncryptedFieldOrError`.
     * <p>
     * If any error occurs during the batch rotation process, an error will be returned.
     * <p>
     * Before encrypting values, this function will ensure there are no duplicates in the input. If there are, an error will be returned.
     * <p>
     * If `new_tenant_id` is supplied, the `StandaloneEncryptedField`s will have their `tenant_id` values swapped out for the supplied value before rotation is
     * attempted on the given value.
     */
    CompletableFuture<DeterministicRotateResult> rotateFields(EncryptedFields encryptedFields, AlloyMetadata metadata, TenantId newTenantId);
}
