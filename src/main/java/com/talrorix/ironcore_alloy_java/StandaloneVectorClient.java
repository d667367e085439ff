/*
 * Wraps a native vector-client object behind a JNA Pointer and exposes its operations as
 * CompletableFutures. Every operation goes through callWithPointer, which raises a shared call
 * counter so the native object cannot be freed mid-call, and hands the block a pointer from the
 * native clone function. The counter starts at 1 for the client's own reference, and close() gives
 * that reference up once. Whichever decrement reaches zero runs the registered UniffiCleanAction,
 * which frees the native object. Each async method starts the native call eagerly, then lets
 * UniffiAsyncHelpers poll, complete and free the returned future and lift its buffer into a Java
 * value.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

public class StandaloneVectorClient implements AutoCloseable, StandaloneVectorClientInterface {

    /**
     * Native handle owned by this client; it is null only for objects made through the NoPointer
     * constructor.
     */
    protected Pointer pointer;
    /**
     * Handle to the registered clean action; clean() is called on it from close() and
     * callWithPointer when the counter reaches zero.
     */
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Set once by close(), so repeated closes give up the client's own reference only once;
     * without it, a second close would decrement a count that in-flight calls still hold.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the client's own reference and rises by one for each in-flight call.
     * Example: during one call it is 2; close() makes it 1, and that call's finally step takes it
     * to 0 and frees the native object.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public StandaloneVectorClient(Pointer pointer) {
        this.pointer = pointer;
        // Registers the clean action with the shared cleaner; the action captures only the pointer
        // value, not this client.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public StandaloneVectorClient(NoPointer noPointer) {
        this.pointer = null;
        // Here pointer names the field, which was just set to null, so the clean action holds null
        // and its run() frees nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public synchronized void close() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement cannot fail. The only time the call counter
            // can be 0 is in the cleanable, which is registered to only
            // fire after all references are dropped, and since the `this` still
            // exists in this scope, that cannot have happened.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a cloned native pointer while holding one counter increment, and returns
     * block's result. It throws IllegalStateException before running block when the client is
     * already destroyed (counter 0) or when the counter is at Long.MAX_VALUE.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of conflicting access.
        long c;
        do {
            c = this.callCounter.get();
            if (c == 0L) {
                throw new IllegalStateException("StandaloneVectorClient object has already been destroyed");
            }
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("StandaloneVectorClient call counter would overflow");
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L));

        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone happens inside the try, so the decrement in finally still runs if cloning
            // or block throws.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean();
            }
        }
    }


    /**
     * Overload for blocks with no result: it wraps the Consumer in a Function that returns null
     * and reuses the counting logic above.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        callWithPointer(p -> {
            block.accept(p);
            return (Void) null;
        });
    }

    /**
     * Cleanup run through the cleanable; it keeps only the pointer value, never a reference to the
     * client.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
          this.pointer = pointer;
        }
      
        public void run() {
          // A null pointer means a fake NoPointer object, which has no native object to free.
          if (pointer != null) {
            UniffiHelpers.uniffiRustCall(status -> {
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalonevectorclient(pointer, status);
                return null;
              });
          }
        }
    }

    /**
     * Asks the native library to clone the stored handle and returns the clone; callWithPointer
     * passes this clone, not the field, to each native method. A null field throws
     * NullPointerException inside the uniffiRustCall lambda, so fake objects fail here.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall((status) -> {
            if (this.pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalonevectorclient(this.pointer, status);
        });
    }


    @Override
    public CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata) {
        // callWithPointer is evaluated before uniffiRustCallAsync is invoked. It starts the native
        // decrypt with the lowered arguments and yields the future handle, so the counter is
        // released before the future is polled. The remaining arguments poll, complete and free
        // that rust_buffer future, lift its buffer into a PlaintextVector, and supply
        // AlloyExceptionErrorHandler for errors.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt(
                                    thisPtr,
                                    FfiConverterTypeEncryptedVector.INSTANCE.lower(encryptedVector),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypePlaintextVector.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata) {
        // Same flow as decrypt, calling the native batch decrypt and lifting a
        // VectorDecryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt_batch(
                                    thisPtr,
                                    FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypeVectorDecryptBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata) {
        // Same flow, lowering one PlaintextVector and lifting an EncryptedVector.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt(
                                    thisPtr,
                                    FfiConverterTypePlaintextVector.INSTANCE.lower(plaintextVector),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypeEncryptedVector.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata) {
        // Batch form of encrypt; the VectorEncryptBatchResult is lifted from the same rust_buffer
        // future functions.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt_batch(
                                    thisPtr,
                                    FfiConverterTypePlaintextVectors.INSTANCE.lower(plaintextVectors),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypeVectorEncryptBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata) {
        // Lowers vectorsToQuery with the same PlaintextVectors converter that encryptBatch uses,
        // but calls the native query-vector function and lifts a GenerateVectorQueryResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_generate_query_vectors(
                                    thisPtr,
                                    FfiConverterTypePlaintextVectors.INSTANCE.lower(vectorsToQuery),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypeGenerateVectorQueryResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata) {
        // Lowers three arguments in the order secretPath, derivationPath, metadata; the buffer
        // result is lifted as a plain byte array.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_get_in_rotation_prefix(
                                    thisPtr,
                                    FfiConverterTypeSecretPath.INSTANCE.lower(secretPath),
                                    FfiConverterTypeDerivationPath.INSTANCE.lower(derivationPath),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterByteArray.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }
    @Override
    public CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId) {
        // newTenantId is lowered with the optional TenantId converter, unlike every other argument
        // in this class, and the result is lifted as a VectorRotateResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer(
                        (thisPtr) -> {
                            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonevectorclient_rotate_vectors(
                                    thisPtr,
                                    FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),
                                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),
                                    FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
                            );
                        }
                    ),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                it -> FfiConverterTypeVectorRotateResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler());
    }

    
}
