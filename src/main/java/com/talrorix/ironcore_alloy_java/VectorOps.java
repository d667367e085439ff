/*
 * Wraps a handle to a native object and exposes vector encrypt, decrypt, query-vector, prefix and
 * rotate calls that return CompletableFutures. Lifetime is reference counted in callCounter: the
 * owner holds one count from construction, each callWithPointer holds another while it runs, and
 * close gives up the owner's count. Whichever decrement reaches zero triggers the registered
 * cleanable, which frees the native object. Each operation lowers its arguments with converter
 * instances and starts the native call on a cloned pointer. It then hands the returned future
 * handle to uniffiRustCallAsync along with poll, complete, free, lift and error-handling
 * functions.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Vector encrypt, decrypt, query and rotate operations, backed by a Rust object.
 **/
public class VectorOps implements AutoCloseable, VectorOpsInterface
 {
    /**
     * Handle of the native object; it is null only after the NoPointer constructor, and then
     * uniffiClonePointer throws on any use.
     */
    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Makes close give up the owner's count at most once, so a second close cannot take away a
     * count held by a call in progress.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the owner. Example: owner plus two running calls gives 3; close drops it to
     * 2, the calls finish at 1 and then 0, and the last finishing call frees the native object.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public VectorOps(Pointer pointer) {
        this.pointer = pointer;
        // The clean action holds only the pointer, not this object, so registering it does not
        // keep the wrapper itself reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object with no connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    public VectorOps(NoPointer noPointer) {
        this.pointer = null;
        // The field was just set to null, so the registered action's run skips the free call.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public synchronized void close() {
        // Only the first close passes this check.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no callWithPointer is running; otherwise the last call to
                // finish does the cleaning.
                this.cleanable.clean();
            }
        }
    }

    /**
     * Runs the block while holding a count, so a concurrent close cannot free the native object
     * mid-call.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        while (true) {
            long c = this.callCounter.get();
            // Zero means the cleanable has already run, so there is no live native object to call.
            if (c == 0L) {
                throw new IllegalStateException("VectorOps object has already been destroyed");
            }
            // Refuses to increment past the largest long instead of wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("VectorOps call counter would overflow");
            }
            // If another thread changed the count between get and compareAndSet, the loop rereads
            // and tries again.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break;
            }
        }

        try {
            // The block gets a clone from uniffiClonePointer, never the stored field itself.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Zero here means close ran while this call was in flight, so this call frees the
                // object.
                this.cleanable.clean();
            }
        }
    }

    /**
     * Adapts a Consumer to the Function overload by returning null, so both share one counting
     * path.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        this.callWithPointer(p -> {
            block.accept(p);
            return null;
        });
    }

    /**
     * Static nested class, so it carries no reference to the enclosing VectorOps instance.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Skips the native free for objects built with NoPointer.
            if (this.pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_vectorops(pointer, status);
                    return null;
                });
            }
        }
    }

    /**
     * The NullPointerException for a pointerless object is thrown inside uniffiRustCall.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (this.pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_vectorops(this.pointer, status);
        });
    }

    @Override
    public CompletableFuture<EncryptedVector> encrypt(PlaintextVector plaintextVector, AlloyMetadata metadata) {
        // callWithPointer returns as soon as the native call hands back a future handle, so the
        // count is held only while starting the call, not while the future runs.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_encrypt(
                thisPtr,
                FfiConverterTypePlaintextVector.INSTANCE.lower(plaintextVector),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypeEncryptedVector.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<VectorEncryptBatchResult> encryptBatch(PlaintextVectors plaintextVectors, AlloyMetadata metadata) {
        // Same flow as encrypt, lifting the buffer into a VectorEncryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_encrypt_batch(
                thisPtr,
                FfiConverterTypePlaintextVectors.INSTANCE.lower(plaintextVectors),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypeVectorEncryptBatchResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<PlaintextVector> decrypt(EncryptedVector encryptedVector, AlloyMetadata metadata) {
        // Same flow as encrypt, with the argument and result converters swapped.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_decrypt(
                thisPtr,
                FfiConverterTypeEncryptedVector.INSTANCE.lower(encryptedVector),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypePlaintextVector.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<VectorDecryptBatchResult> decryptBatch(EncryptedVectors encryptedVectors, AlloyMetadata metadata) {
        // Same flow as encryptBatch, lifting into a VectorDecryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_decrypt_batch(
                thisPtr,
                FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypeVectorDecryptBatchResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<GenerateVectorQueryResult> generateQueryVectors(PlaintextVectors vectorsToQuery, AlloyMetadata metadata) {
        // Same flow as encryptBatch on plaintext vectors, lifting into a
        // GenerateVectorQueryResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_generate_query_vectors(
                thisPtr,
                FfiConverterTypePlaintextVectors.INSTANCE.lower(vectorsToQuery),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypeGenerateVectorQueryResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata) {
        // Takes three lowered arguments instead of two, and lifts the result as a raw byte array.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_get_in_rotation_prefix(
                thisPtr,
                FfiConverterTypeSecretPath.INSTANCE.lower(secretPath),FfiConverterTypeDerivationPath.INSTANCE.lower(derivationPath),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterByteArray.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




    @Override
    public CompletableFuture<VectorRotateResult> rotateVectors(EncryptedVectors encryptedVectors, AlloyMetadata metadata, TenantId newTenantId) {
        // newTenantId is the only argument lowered through the optional converter; the result
        // lifts into a VectorRotateResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_vectorops_rotate_vectors(
                thisPtr,
                FfiConverterTypeEncryptedVectors.INSTANCE.lower(encryptedVectors),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)))

            ,
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            it -> FfiConverterTypeVectorRotateResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
        );
    }




}
