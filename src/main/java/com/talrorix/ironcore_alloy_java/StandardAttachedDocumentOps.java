/*
 * Wraps a native object behind a JNA pointer and exposes its attached-document operations as Java
 * calls: encrypt, decrypt, their batch forms, rekeying and a searchable EDEK prefix. Every
 * operation goes through callWithPointer, which raises a shared call counter, hands a cloned
 * pointer to the native function and lowers the counter afterwards. The counter starts at 1 for
 * the object itself, and close removes that unit once. Whichever decrement reaches zero runs the
 * cleanable, whose action frees the native object. The async operations lower their arguments and
 * start the native call, then pass poll, complete and free functions plus a lift converter to
 * uniffiRustCallAsync.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

@SuppressWarnings("NullableProblems")
public class StandardAttachedDocumentOps implements AutoCloseable, StandardAttachedDocumentOpsInterface {
    /**
     * Native handle owned by this instance, null for objects built with NoPointer; methods never
     * receive it directly, only clones of it.
     */
    protected Pointer pointer;
    /**
     * Its clean() runs UniffiCleanAction over the pointer and is invoked only when callCounter
     * reaches zero.
     */
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Set by the first close so that later close calls do not decrement the counter again.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the object's own reference, and each in-flight call adds 1. Example: 1, a
     * call starts giving 2, close drops it to 1 without cleaning, then the call's finally drops it
     * to 0 and cleans.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public StandardAttachedDocumentOps(Pointer pointer) {
        this.pointer = pointer;
        // The clean action gets the raw pointer, so freeing the native object needs nothing from
        // this instance.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }


    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public StandardAttachedDocumentOps(NoPointer noPointer) {
        this.pointer = null;
        // The pointer is null here, so the registered clean action has nothing to free, and any
        // operation fails in uniffiClonePointer.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public synchronized void close() {
        // compareAndSet makes close idempotent: a second close sees true and returns without
        // touching the counter.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last call to finish runs
                // clean in its finally block.
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a fresh clone of the native handle while the counter keeps the object alive,
     * and returns whatever block returns. Throws IllegalStateException once the object is
     * destroyed.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        long c;
        do {
            c = this.callCounter.get();
            // Zero means close has run and no call remains, so the native object may already be
            // freed.
            if (c == 0L) {
                throw new IllegalStateException("StandardAttachedDocumentOps object has already been destroyed");
            }
            // Stops before c + 1 would wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("StandardAttachedDocumentOps call counter would overflow");
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L));
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a new clone, never this.pointer itself.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Cleaning happens here when close ran while this call was in flight.
                cleanable.clean();
            }
        }
    } 

    /**
     * Adapter for blocks with no result: wraps the Consumer in a Function returning null and
     * delegates.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        callWithPointer( p -> {
            block.accept(p);
            return (Void) null;
        });
    } 

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Null for instances built with NoPointer, which have nothing to free.
            if (pointer != null) {
                UniffiHelpers.uniffiRustCall((status) -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standardattacheddocumentops(
                        pointer, status
                    );
                    // The native free function has no result, so the lambda returns null to
                    // satisfy uniffiRustCall.
                    return null;
                });
            }
        }
    }

    /**
     * Not used by library consumers. Returns a cloned handle to the underlying Rust object.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall((status) -> {
            // The check runs inside uniffiRustCall, so a NoPointer instance fails with
            // NullPointerException from within that call.
            if (pointer == null) {
                throw new NullPointerException();
            }
            // Each call yields a new handle, while the stored pointer stays owned by this instance
            // until the clean action frees it.
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standardattacheddocumentops(pointer, status);
        });
    }
    /**
     * Lowers the document and metadata and calls the native encrypt with a cloned handle. Its
     * return value goes to uniffiRustCallAsync together with the rust_buffer poll, complete and
     * free functions. The buffer is lifted into EncryptedAttachedDocument, and errors go through
     * AlloyExceptionErrorHandler. The call counter is held only while the native method returns,
     * not for the life of the future.
     */
    @Override
    public CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
        (this.callWithPointer(thisPtr -> {
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_encrypt(
                    
            thisPtr,
            FfiConverterTypePlaintextAttachedDocument.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
             );
        })),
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
     * Same flow as encrypt for many documents; the buffer is lifted into a result holding
     * successes and per-document failures.
     */
    @Override
    public CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
        (this.callWithPointer(thisPtr -> {
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_encrypt_batch(
                    
            thisPtr,
            FfiConverterTypePlaintextAttachedDocuments.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
             );
        })),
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
     * Same flow as encrypt in reverse: lowers an encrypted document and lifts the buffer into
     * PlaintextAttachedDocument.
     */
    @Override
    public CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument attachedDocument, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
        (this.callWithPointer(thisPtr -> {
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_decrypt(
                    
            thisPtr,
            FfiConverterTypeEncryptedAttachedDocument.INSTANCE.lower(attachedDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
             );
        })),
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
     * Batch form of decrypt, with the buffer lifted into StandardAttachedDecryptBatchResult.
     */
    @Override
    public CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
        (this.callWithPointer(thisPtr -> {
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_decrypt_batch(
                    
            thisPtr,
            FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
             );
        })),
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
     * Same async flow. Unlike the other arguments, newTenantId is lowered through the optional
     * TenantId converter, and the buffer is lifted into RekeyAttachedDocumentsBatchResult.
     */
    @Override
    public CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments, AlloyMetadata metadata, TenantId newTenantId) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
        (this.callWithPointer(thisPtr -> {
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_rekey_documents(
                    
            thisPtr,
            FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
             );
        })),
        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
        (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
        (future) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
        // lift function
        (it) -> FfiConverterTypeRekeyAttachedDocumentsBatchResult.INSTANCE.lift(it),   
        // Error FFI converter
                new AlloyExceptionErrorHandler()
        );
    }
    /**
     * Synchronous: lowers id with the Integer converter, calls the native prefix function under
     * callWithPointer and lifts the returned buffer into a byte array.
     */
    @SuppressWarnings({ "unchecked", "TryFinallyCanBeTryWithResources" })
    @Override
    public byte[] getSearchableEdekPrefix(Integer id) {
        try {
            return FfiConverterByteArray.INSTANCE.lift(callWithPointer(it -> {
                    // Any exception from uniffiRustCall is wrapped in RuntimeException so it can
                    // leave the lambda.
                    try {
                    return UniffiHelpers.uniffiRustCall((_status) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_get_searchable_edek_prefix(
                                   it, FfiConverterInteger.INSTANCE.lower(id),
                                   _status
                        );
                    });
                        } catch (Exception e) { throw new RuntimeException(e); }
                }
            )
           );
        } catch (RuntimeException _e) { 
            // An InternalException cause is unwrapped so callers see it directly. Other
            // exceptions, including callWithPointer's IllegalStateException, which has no cause,
            // are rethrown unchanged.
            if (InternalException.class.isInstance(_e.getCause())) { 
                throw (InternalException) _e.getCause(); 
            }
            throw _e;
         }
    }
    
}
