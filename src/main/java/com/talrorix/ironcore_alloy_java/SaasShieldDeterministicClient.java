/*
 * Wraps a native deterministic client pointer and exposes each of its operations as a
 * CompletableFuture. Each async method lowers its arguments, gets a cloned pointer through
 * callWithPointer and starts the native call, which returns a native future handle. It then passes
 * that handle, the matching poll, complete and free functions, a lifter and
 * AlloyExceptionErrorHandler to UniffiAsyncHelpers.uniffiRustCallAsync. callCounter and
 * wasDestroyed together act as a reference count. When it reaches zero, the cleanable registered
 * with UniffiLib.CLEANER runs UniffiCleanAction to free the native object.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Handle to a native SaaS Shield deterministic client. Its keys come from the tenant key server.
 */
public class SaasShieldDeterministicClient implements AutoCloseable, SaasShieldDeterministicClientInterface {

    /**
     * Null for instances built from NoPointer; uniffiClonePointer then throws NullPointerException
     * instead of passing null to native code.
     */
    protected Pointer pointer;
    /**
     * Cleaned once the call counter reaches zero, either in close or in the finally block of the
     * last in-flight callWithPointer.
     */
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Makes close idempotent: without it a second close would decrement again and could reach zero
     * while another thread's call still holds its share.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the owner's reference. Example: owner plus two in-flight calls gives 3;
     * close drops it to 2, and the second call to finish brings it to 0 and cleans.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldDeterministicClient(Pointer pointer) {
        this.pointer = pointer;
        // UniffiCleanAction is a static class that holds only the pointer, so the registered
        // action keeps no reference back to this object.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public SaasShieldDeterministicClient(NoPointer noPointer) {
        this.pointer = null;
        // The field was just set to null, so the clean action's run does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public CompletableFuture<PlaintextField> decrypt(EncryptedField encryptedField, AlloyMetadata metadata) {
        // The counter is raised only while the native method is invoked to create the future. By
        // the time uniffiRustCallAsync polls the returned handle, callWithPointer has already
        // decremented. Arguments are lowered inside the lambda after the counter check, so a
        // closed client throws IllegalStateException synchronously rather than returning a failed
        // future.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt(
                thisPtr, FfiConverterTypeEncryptedField.INSTANCE.lower(encryptedField), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypePlaintextField.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<DeterministicDecryptBatchResult> decryptBatch(EncryptedFields encryptedFields, AlloyMetadata metadata) {
        // Same pattern as decrypt; only the native method and the lifted result type differ.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt_batch(
                thisPtr, FfiConverterTypeEncryptedFields.INSTANCE.lower(encryptedFields), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeDeterministicDecryptBatchResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<EncryptedField> encrypt(PlaintextField plaintextField, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt(
                thisPtr, FfiConverterTypePlaintextField.INSTANCE.lower(plaintextField), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeEncryptedField.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<DeterministicEncryptBatchResult> encryptBatch(PlaintextFields plaintextFields, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt_batch(
                thisPtr, FfiConverterTypePlaintextFields.INSTANCE.lower(plaintextFields), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeDeterministicEncryptBatchResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<GenerateFieldQueryResult> generateQueryFieldValues(PlaintextFields fieldsToQuery, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_generate_query_field_values(
                thisPtr, FfiConverterTypePlaintextFields.INSTANCE.lower(fieldsToQuery), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeGenerateFieldQueryResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<byte[]> getInRotationPrefix(SecretPath secretPath, DerivationPath derivationPath, AlloyMetadata metadata) {
        // The rust-buffer result is lifted into a byte array by FfiConverterByteArray.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_get_in_rotation_prefix(
                thisPtr, FfiConverterTypeSecretPath.INSTANCE.lower(secretPath), FfiConverterTypeDerivationPath.INSTANCE.lower(derivationPath), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterByteArray.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis) {
        // Uses the void poll, complete and free functions, and its lift does nothing, so the
        // future completes with null. eventTimeMillis goes through an optional converter, so null
        // is accepted.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_log_security_event(
                thisPtr, FfiConverterTypeSecurityEvent.INSTANCE.lower(event), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata), FfiConverterOptionalLong.INSTANCE.lower(eventTimeMillis)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_void,
            () -> {},
            new AlloyExceptionErrorHandler());
    }

    @Override
    public CompletableFuture<DeterministicRotateResult> rotateFields(EncryptedFields encryptedFields, AlloyMetadata metadata, TenantId newTenantId) {
        // newTenantId is lowered through an optional converter, so passing null is accepted.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_rotate_fields(
                thisPtr, FfiConverterTypeEncryptedFields.INSTANCE.lower(encryptedFields), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata), FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (it) -> FfiConverterTypeDeterministicRotateResult.INSTANCE.lift(it),
            new AlloyExceptionErrorHandler());
    }

    /**
     * Force cleanup of [this], meaning to call the Rust code to free the memory
     * associated with it. WARNING: After calling close(), [this] can no longer be
     * used
     */
    @Override
    public synchronized void close() {
        // Only the first close wins this compareAndSet, so the owner's share is given up once.
        if (wasDestroyed.compareAndSet(false, true)) {
            // Only decrement the ref count if we've not called this before.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still in flight, the count stays above zero here, and the last
                // call's finally block does the cleaning instead.
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a cloned pointer while holding one share of callCounter, and returns
     * whatever block returns. Throws IllegalStateException if the object is already destroyed.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object
        // alive. This needs a compareAndSet loop in case the counter
        // changes between the `get()` and the `compareAndSet()`.
        long c;
        // Retries whenever another thread changed the counter between the read and the
        // compareAndSet, so no increment is lost.
        do {
            c = this.callCounter.get();
            if (c == 0L)
                throw new IllegalStateException("SaasShieldDeterministicClient object has already been destroyed");
            // Refuses to increment at Long.MAX_VALUE, because c + 1 would wrap to a negative
            // count.
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("SaasShieldDeterministicClient call counter would overflow");
        } while (!callCounter.compareAndSet(c, c + 1L));
        // Now we can safely do the method call without the pointer
        // being freed concurrently.
        try {
            // block receives a native clone rather than the raw field. If cloning or block throws,
            // the finally block still releases the share taken above.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L)
                cleanable.clean();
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
     * Static so the cleaner action cannot capture the enclosing client.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // A NoPointer instance registers a null pointer, and there is nothing to free.
            if (this.pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshielddeterministicclient(this.pointer, status);
                    return null;
                });
            }
        }
    }

    /**
     * Returns a fresh native clone of pointer via the library's clone function, with errors
     * reported through the call status.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (this.pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshielddeterministicclient(this.pointer, status);
        });
    }

}
