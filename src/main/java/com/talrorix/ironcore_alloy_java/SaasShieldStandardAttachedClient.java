/*
 * Wraps a handle to a native Rust client object, exposed through JNA, for Standard Attached
 * encrypt, decrypt, batch, rekey and security-event calls. Every method goes through
 * callWithPointer, which raises a shared call counter, hands a cloned handle to the native
 * function and lowers the counter again afterwards. The counter starts at 1 for the owner. close()
 * drops that owner count once, and whichever decrement reaches zero runs the cleanable, which
 * frees the native object. Async methods pass the native future handle to UniffiAsyncHelpers
 * together with matching poll, complete and free functions, a lift converter and an error handler.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The client used for Standard Attached encryption.
 */
public class SaasShieldStandardAttachedClient implements AutoCloseable, SaasShieldStandardAttachedClientInterface {
    /**
     * Native handle; null only when the instance was built with the NoPointer constructor.
     */
    protected Pointer pointer;
    /**
     * Runs UniffiCleanAction when a decrement of callCounter reaches zero, and is also registered
     * with the shared cleaner so an unreachable, unclosed instance can still free its native
     * object.
     */
    protected UniffiCleaner.Cleanable cleanable;
    
    /**
     * Lets close() remove the owner's count only once, so repeated close() calls cannot push the
     * counter below the number of calls in flight.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * One count for the owner plus one per running callWithPointer. For example, with two calls
     * running the value is 3. close() makes it 2, and when both calls finish it reaches 0 and
     * cleaning happens then.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldStandardAttachedClient(Pointer pointer) {
        this.pointer = pointer;
        // The clean action receives the pointer rather than this, so registering it does not keep
        // the client reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    public SaasShieldStandardAttachedClient(NoPointer noPointer) {
        this.pointer = null;
        // this.pointer is null here, so the registered action finds nothing to free when it runs.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Release resources associated with this object. After this method has been
     * called it is illegal to call methods on the object or access any of its fields.
     */
    @Override
    public synchronized void close() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time
            if (this.callCounter.decrementAndGet() == 0L) {
                // When calls are still in flight the count stays above zero, and the last
                // finishing call does the cleaning in its finally block.
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a cloned handle while the counter holds the object alive, and returns
     * whatever block returns.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object alive. This needs a compare-and-set
        // retry loop in case of concurrent updates.
        do {
            long c = this.callCounter.get();
            // Zero means close() has already released the owner's count and cleaning has run or is
            // running, so the handle must not be used.
            if (c == 0L) {
                throw new IllegalStateException("SaasShieldStandardAttachedClient object has already been destroyed");
            }
            // Stops c + 1 from wrapping to a negative value.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("SaasShieldStandardAttachedClient call counter would overflow");
            }
            // Now we try to replace C with C+1.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break;
            }
        } while (true);
        try {
            // block receives the result of uniffiClonePointer, not the stored field.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean();
            }
        }
    }

    /**
     * Adapts a Consumer to the Function overload by returning null, so the same counting applies.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        callWithPointer((Pointer p) -> {
            block.accept(p);
            return null;
        });
    }

    /**
     * Static, so it holds no reference to the enclosing client.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }
        
        @Override
        public void run() {
            // Skips the native free for instances built without a pointer.
            if (pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshieldstandardattachedclient(pointer, status);
                    return null;
                });
            }
        }
    }

    /**
     * Asks the native side for a clone of the handle. On an instance built with NoPointer, the
     * NullPointerException thrown here makes every method call fail.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshieldstandardattachedclient(pointer, status);
        });
    }

    /**
     * Decrypts an encrypted document.
     */
    @Override
    public CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument attachedDocument, AlloyMetadata metadata){
        // callWithPointer only covers starting the native call and returns its future handle, so
        // the counter is released before the returned CompletableFuture completes. The rust_buffer
        // poll, complete and free variants match a result that comes back as a buffer and is
        // turned into a PlaintextAttachedDocument by the lift converter.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt(
                    thisPtr,
                    FfiConverterTypeEncryptedAttachedDocument.INSTANCE.lower(attachedDocument),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            (it) -> FfiConverterTypePlaintextAttachedDocument.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }

    /**
     * Decrypts multiple encrypted documents.
     */
    @Override
    public CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata){
        // Same flow as decrypt, but the documents are lowered as one collection and the buffer is
        // lifted into a batch result.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt_batch(
                    thisPtr,
                    FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            (it) -> FfiConverterTypeStandardAttachedDecryptBatchResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }

    /**
     * Encrypts a document.
     */
    @Override
    public CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument, AlloyMetadata metadata){
        // Same flow as decrypt, with plaintext lowered and the buffer lifted to an
        // EncryptedAttachedDocument.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt(
                    thisPtr,
                    FfiConverterTypePlaintextAttachedDocument.INSTANCE.lower(plaintextDocument),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            (it) -> FfiConverterTypeEncryptedAttachedDocument.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }

    /**
     * Encrypts multiple documents.
     */
    @Override
    public CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments, AlloyMetadata metadata){
        // Same flow as encryptBatch's single-document form, with the whole collection lowered in
        // one native call.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt_batch(
                    thisPtr,
                    FfiConverterTypePlaintextAttachedDocuments.INSTANCE.lower(plaintextDocuments),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            (it) -> FfiConverterTypeStandardAttachedEncryptBatchResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }

    /**
     * Gets the searchable EDEK prefix for the given id.
     */
    @Override
    public byte[] getSearchableEdekPrefix(Integer id) {
        // Checked failures are wrapped for the lambda and unwrapped again to InternalException
        try {
            // Synchronous: uniffiRustCall runs the native function with a status out-parameter,
            // and the returned buffer is lifted to a byte array after the counter is released.
            return FfiConverterByteArray.INSTANCE.lift(
            callWithPointer(it -> {
                try {
                    return UniffiHelpers.uniffiRustCall(_status -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_get_searchable_edek_prefix(
                            it,
                            FfiConverterInteger.INSTANCE.lower(id),_status);
                    });
                } catch (Exception e) {
                    // The Function lambda cannot throw checked exceptions, so any failure is
                    // wrapped here and unwrapped in the outer catch.
                    throw new RuntimeException(e);
                }
            })
            );
        } catch (RuntimeException _e) {
            // Only an InternalException cause is rethrown directly. Any other RuntimeException,
            // including wrappers around other checked exceptions, propagates unchanged.
            if (InternalException.class.isInstance(_e.getCause())) {
                throw (InternalException)_e.getCause();
            }
            throw _e;
        }
    }

    /**
     * Logs a security event
     */
    @Override
    public CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis){
        // Uses the void poll, complete and free functions because no value comes back. A null
        // eventTimeMillis is passed through the optional converter rather than rejected.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_log_security_event(
                    thisPtr,
                    FfiConverterTypeSecurityEvent.INSTANCE.lower(event),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),
                    FfiConverterOptionalLong.INSTANCE.lower(eventTimeMillis)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_void(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_void(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_void(future),
            // lift function
            () -> {
            // Nothing to lift for a void result, so the future completes with no value.
            return ;
        },
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }

    /**
     * Rekeys a list of documents to latest key or using assigned tenant ID
     */
    @Override
    public CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata, TenantId newTenantId){
        // newTenantId goes through an optional converter, so null is accepted and passed to the
        // native side as an absent tenant.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((Pointer thisPtr) -> UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_rekey_documents(
                    thisPtr,
                    FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),
                    FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),
                    FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
            )),
            (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
            (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
            // lift function
            (it) -> FfiConverterTypeRekeyAttachedDocumentsBatchResult.INSTANCE.lift(it),
            // Error FFI converter
            new AlloyExceptionErrorHandler()
    );
    }
}
