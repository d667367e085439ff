package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Handle to a native deterministic client. The native object is freed only when the call counter
 * reaches zero. That happens either in close() or in the last call still running after close().
 */
public class StandaloneDeterministicClient
    implements AutoCloseable, StandaloneDeterministicClientInterface {
  protected Pointer pointer;
  protected UniffiCleaner.Cleanable cleanable;
  /**
   * Makes close() drop the owner's reference only once, so repeated close() calls do nothing.
   */
  private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
  /**
   * Starts at 1 for the owner's reference, which close() gives up. Each callWithPointer adds one
   * for its own duration. Zero means cleanup has run and no further calls are accepted.
   */
  private AtomicLong callCounter = new AtomicLong(1);

  public StandaloneDeterministicClient(Pointer pointer) {
    this.pointer = pointer;
    this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
  }

  /**
   * Placeholder form with no native object. Calls on it throw NullPointerException, and its clean
   * action frees nothing.
   */
  public StandaloneDeterministicClient(NoPointer noPointer) {
    this.pointer = null;
    // `pointer` here is the field, already null, so the registered action skips the free call.
    this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
  }

  /**
   * This function decrypts a struct from a base64 string provided by the `encrypt` function. <p> Note that if you encrypt with one Document ID and then try to decrypt with another, the
   * decryption will fail. Similarly, if you encrypt with a document ID and then try to decrypt without one, decryption will fail. If you are using document ID and then changed your document ID,
   * you can specify a secondary document ID in the metadata to enable decryption of pre-existing ciphertext with a different document ID. <p> For verification and debugging purposes, the caller
   * can supply the `intermediate_state_output` parameter. If supplied, the specified data will be returned as an `Option<IntermediateState>`. More details can be found in the `IntermediateState`
   * documentation.
   */
  @Override
  public CompletableFuture<PlaintextField> decrypt(EncryptedField encryptedField, AlloyMetadata metadata){
    // callWithPointer runs synchronously while the arguments are built. A closed or overflowing
    // client therefore throws IllegalStateException from this method rather than through the
    // returned future. The counter covers only starting the native future and is decremented
    // before the future completes.
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        // Argument order must match the native function signature. Lowering happens inside the
        // block, so a conversion failure still releases the counter in the finally.
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt(
              thisPtr,
              
                FfiConverterTypeEncryptedField.INSTANCE.lower(encryptedField),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypePlaintextField.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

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
  @Override
  public CompletableFuture<DeterministicDecryptBatchResult> decryptBatch(EncryptedFields encryptedFields, AlloyMetadata metadata){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt_batch(
              thisPtr,
              
                FfiConverterTypeEncryptedFields.INSTANCE.lower(encryptedFields),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypeDeterministicDecryptBatchResult.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

  /**
   * This function attempts to serialize and encrypt a struct into a base64 string that is deterministic. <p> When you encrypt the same serialized object and same metadata, it will give the same
   * resulting base64 string. In order to ensure deterministic encryption of values, the caller must supply a document ID and deterministic derivation path in the `deterministic_field` parameter
   * of the metadata. <p> For verification and debugging purposes, the caller can supply the `intermediate_state_output` parameter. If supplied, the specified data will be returned as an
   * `Option<IntermediateState>`. More details can be found in the `IntermediateState` documentation.
   */
  @Override
  public CompletableFuture<EncryptedField> encrypt(PlaintextField plaintextField, AlloyMetadata metadata){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt(
              thisPtr,
              
                FfiConverterTypePlaintextField.INSTANCE.lower(plaintextField),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypeEncryptedField.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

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
  @Override
  public CompletableFuture<DeterministicEncryptBatchResult> encryptBatch(PlaintextFields plaintextFields, AlloyMetadata metadata){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt_batch(
              thisPtr,
              
                FfiConverterTypePlaintextFields.INSTANCE.lower(plaintextFields),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypeDeterministicEncryptBatchResult.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

  /**
   * Generate query values for the specified fields
   */
  @Override
  public CompletableFuture<GenerateFieldQueryResult> generateQueryFieldValues(PlaintextFields fieldsToQuery, AlloyMetadata metadata){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_generate_query_field_values(
              thisPtr,
              
                FfiConverterTypePlaintextFields.INSTANCE.lower(fieldsToQuery),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypeGenerateFieldQueryResult.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

  /**
   * Same pattern as the other async methods, except the returned buffer is lifted into a plain
   * byte array.
   */
  @Override
  public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_get_in_rotation_prefix(
              thisPtr,
              
                FfiConverterTypeSecretPath.INSTANCE.lower(secretPath),  FfiConverterTypeDerivationPath.INSTANCE.lower(derivationPath),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterByteArray.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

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
  @Override
  public CompletableFuture<DeterministicRotateResult> rotateFields(EncryptedFields encryptedFields, AlloyMetadata metadata, TenantId newTenantId){
    return UniffiAsyncHelpers.uniffiRustCallAsync(
    callWithPointer(
      (thisPtr) -> {
        // newTenantId goes through the optional converter, so it may be null, leaving the fields'
        // tenant IDs unchanged.
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_rotate_fields(
              thisPtr,
              
                FfiConverterTypeEncryptedFields.INSTANCE.lower(encryptedFields),  FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),  FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
        );}),
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
          UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
          (it) -> FfiConverterTypeDeterministicRotateResult.INSTANCE.lift(it),
          // Error FFI converter
      new AlloyExceptionErrorHandler()
    );
  }

  /**
   * This should be called when we're done with the object. It will release the underlying Rust
   * object.
   * <p>
   */
  @Override
  public synchronized void close() {
    // Only the first close() drops the owner's reference. If calls are still running, the counter
    // stays above zero and the last of them frees the native object.
    if (wasDestroyed.compareAndSet(false, true)) {
      if (callCounter.decrementAndGet() == 0L) {
        cleanable.clean();
      }
    }
  }

  public <R> R callWithPointer(Function<Pointer, R> block) {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
    do {
      long c = this.callCounter.get();
      // Zero means cleanup has already run, so the count must never be raised from it again.
      if (c == 0L) {
        throw new IllegalStateException("StandaloneDeterministicClient object has already been destroyed");
      }
      // Refuse rather than wrap to Long.MIN_VALUE, which would make the zero test unreachable.
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException("StandaloneDeterministicClient call counter would overflow");
      }
      // Another thread changed the count between the read and this update, so loop and retry with
      // the fresh value.
      if (this.callCounter.compareAndSet(c, c + 1L)) {
        break;
      }
    } while(true);

    // Every path out of the block, exceptions included, undoes the increment. If close() happened
    // meanwhile, this call performs the free.
    try {
      // Now we can safely do the method call without the pointer being freed concurrently.
      return block.apply(this.uniffiClonePointer());
    } finally {
      // This decrement always matches the increment we performed above.
      if (this.callCounter.decrementAndGet() == 0L) {
        cleanable.clean();
      }
    }
  }

  /**
   * Consumer adapter that returns null so the counting logic lives in one place.
   */
  public void callWithPointer(Consumer<Pointer> block) {
      callWithPointer(p -> {
        block.accept(p);
        return (Void)null;
    });
  }

  /**
   * Frees the pointer captured at construction. A null pointer means there is nothing to free.
   */
  private static class UniffiCleanAction implements Runnable {
    private final Pointer pointer;

    public UniffiCleanAction(Pointer pointer) {
      this.pointer = pointer;
    }

    @Override
    public void run() {
      if (this.pointer != null) {
        UniffiHelpers.uniffiRustCall(status -> {
          UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalonedeterministicclient(this.pointer, status);
          return null;
        });
      }
    }
  }

  /**
   * Each call hands the native method a handle from the clone function, not the stored pointer
   * itself. A null pointer throws NullPointerException inside uniffiRustCall.
   */
  Pointer uniffiClonePointer() {
    return UniffiHelpers.uniffiRustCall(status -> {
      if (pointer == null) { throw new NullPointerException(); }
      return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalonedeterministicclient(this.pointer, status);
    });
  }

}
