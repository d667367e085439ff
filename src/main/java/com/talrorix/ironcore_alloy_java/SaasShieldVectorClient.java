/*
 * Wraps a native Rust vector-encryption client, reached through a JNA pointer, and exposes its
 * operations as CompletableFutures. Each operation calls callWithPointer, which raises an atomic
 * call counter and clones the native handle. It passes the clone, with arguments lowered by
 * FfiConverter types, to a UniffiLib method function. The value that function returns goes to
 * UniffiAsyncHelpers together with poll, complete and free functions, a lift function for the
 * result and an error handler. The counter starts at 1 for the owner's reference, close() drops
 * that reference once, and whichever decrement reaches zero runs the registered clean action,
 * which frees the native object.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

public class SaasShieldVectorClient implements AutoCloseable, SaasShieldVectorClientInterface {

    /**
     * Native handle owned by this wrapper; it is null when the object is built with NoPointer, and
     * then every operation fails at the clone step.
     */
    protected Pointer pointer;
    /**
     * Result of registering UniffiCleanAction for the pointer; calling clean() runs the action
     * that frees the native object.
     */
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Ensures the owner's reference in callCounter is released at most once, however many times
     * close is called.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the owner's reference and gains 1 for each callWithPointer in flight.
     * Example: a call is running (2), close drops it to 1, and the call's finally drops it to 0
     * and frees the handle.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldVectorClient(Pointer pointer) {
        this.pointer = pointer;
        // The action captures only the pointer value, so freeing never needs this wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public SaasShieldVectorClient(NoPointer noPointer) {
        this.pointer = null;
        // pointer is already null here, so the registered action holds null and its run skips the
        // free call.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Force cleanup of [this], meaning to call the Rust code to free the memory
     * associated with it. WARNING: After calling close(), [this] can no longer be
     * used
     */
    @Override
    public synchronized void close() {
        // Only the first close gets past compareAndSet; later calls do nothing, so the count is
        // never decremented twice for the owner.
        if (wasDestroyed.compareAndSet(false, true)) {
            // Only decrement the ref count if we've not called this before.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Zero here means no call was in flight; otherwise the last finishing
                // callWithPointer performs the clean instead.
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a fresh clone of the native handle while the counter keeps the object from
     * being freed; throws IllegalStateException once the object is destroyed.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object
        // alive. This needs a compareAndSet loop in case the counter
        // changes between the `get()` and the `compareAndSet()`.
        long c;
        do {
            c = this.callCounter.get();
            // Zero means close ran and every in-flight call finished, so the handle may already be
            // freed.
            if (c == 0L)
                throw new IllegalStateException("SaasShieldVectorClient object has already been destroyed");
            // Stopping at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("SaasShieldVectorClient call counter would overflow");
        } while (!callCounter.compareAndSet(c, c + 1L));
        // Now we can safely do the method call without the pointer
        // being freed concurrently.
        try {
            // The block receives the clone from uniffiClonePointer, not this.pointer itself.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L)
                cleanable.clean();
        }
    }

    /**
     * Variant for blocks with no result; it delegates to the Function overload returning null, so
     * the same counting and cleanup apply.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        this.callWithPointer(p -> {
            block.accept(p);
            return null;
        });
    }

    /**
     * Static, so it holds only the pointer and no reference back to the wrapper.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Null only for objects built with NoPointer, which own nothing to free.
            if (this.pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshieldvectorclient(this.pointer, status);
                    return null;
                });
            }
        }
    }

    /**
     * Asks native code for a clone of the handle inside a Rust call status; it throws
     * NullPointerException when the wrapper holds no pointer.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (this.pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshieldvectorclient(this.pointer, status);
        });
    }

    @Override
    public CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata) {
        // Java evaluates callWithPointer before uniffiRustCallAsync runs, so the counter is held
        // only while the native method starts the operation. The helper then drives it with the
        // buffer poll, complete and free functions, lifts the buffer into a PlaintextVector and
        // maps errors through AlloyExceptionErrorHandler.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt(
                        thisPtr,
                        FfiConverterTypeEncryptedVector.INSTANCE.lower(encryptedVector),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypePlaintextVector.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata) {
        // Same pattern as decrypt, lowering a whole collection and lifting a
        // VectorDecryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt_batch(
                        thisPtr,
                        FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeVectorDecryptBatchResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata) {
        // Same pattern as decrypt with the types reversed: plaintext in, EncryptedVector lifted
        // out.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt(
                        thisPtr,
                        FfiConverterTypePlaintextVector.INSTANCE.lower(plaintextVector),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeEncryptedVector.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata) {
        // Batch form of encrypt; the buffer is lifted into a VectorEncryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt_batch(
                        thisPtr,
                        FfiConverterTypePlaintextVectors.INSTANCE.lower(plaintextVectors),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeVectorEncryptBatchResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata) {
        // Lowers the plaintext vectors to query with the metadata and lifts a
        // GenerateVectorQueryResult from the returned buffer.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_generate_query_vectors(
                        thisPtr,
                        FfiConverterTypePlaintextVectors.INSTANCE.lower(vectorsToQuery),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeGenerateVectorQueryResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata) {
        // Lowers three arguments; the buffer result is lifted as a raw byte array.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_get_in_rotation_prefix(
                        thisPtr,
                        FfiConverterTypeSecretPath.INSTANCE.lower(secretPath),
                        FfiConverterTypeDerivationPath.INSTANCE.lower(derivationPath),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterByteArray.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis) {
        // eventTimeMillis may be null because it is lowered through the optional-long converter.
        // The void poll, complete and free functions are used, and the no-op lift leaves the
        // future with no value.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_log_security_event(
                        thisPtr,
                        FfiConverterTypeSecurityEvent.INSTANCE.lower(event),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),
                        FfiConverterOptionalLong.INSTANCE.lower(eventTimeMillis));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_void,
            () -> {},
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId) {
        // newTenantId may be null because it is lowered through the optional TenantId converter;
        // the result is lifted as a VectorRotateResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer(
                (thisPtr) -> {
                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_rotate_vectors(
                        thisPtr,
                        FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),
                        FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),
                        FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId));
                }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeVectorRotateResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }



}
