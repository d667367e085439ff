/*
 * Wraps a native client object reached through a JNA Pointer and exposes its attached-document
 * operations to Java. Every operation goes through callWithPointer, which raises a shared call
 * counter so the native object cannot be freed mid-call, then passes a pointer from
 * uniffiClonePointer to a native function along with the lowered Java arguments. Five operations
 * start a native future and return a CompletableFuture built by uniffiRustCallAsync, while
 * getSearchableEdekPrefix runs synchronously and lifts a byte array. The registered clean action
 * frees the native object once close has run and no call still holds the counter.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Once close has run and any in-flight calls have finished, the counter is zero and every further
 * operation throws IllegalStateException from callWithPointer.
 */
public class StandaloneStandardAttachedClient implements AutoCloseable, StandaloneStandardAttachedClientInterface {
        /**
         * Native handle, null only for objects built with the NoPointer constructor.
         */
        protected Pointer pointer;
        /**
         * Result of registering the clean action; clean is invoked by whichever of close or
         * callWithPointer drops the counter to zero.
         */
        protected UniffiCleaner.Cleanable cleanable;

        /**
         * Guards close so the initial count is released at most once, however many times close is
         * called.
         */
        private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
        /**
         * Starts at 1 for the object itself, and each running callWithPointer adds 1. Example: one
         * call in flight makes it 2, close drops it to 1, and that call's finally block then drops
         * it to 0 and triggers clean.
         */
        private AtomicLong callCounter = new AtomicLong(1);
        
        /**
         * Takes over an existing native pointer and registers a clean action that holds the same
         * pointer.
         */
        public StandaloneStandardAttachedClient(Pointer pointer) {
            this.pointer = pointer;
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
        }

        /**
         * This constructor can be used to instantiate a fake object. Any
         * attempt to actually use an object constructed this way will fail as there is no
         * connected Rust object.
         */
        public StandaloneStandardAttachedClient(NoPointer noPointer) {
            this.pointer = null;
            // The field is already null at this point, so the registered action holds null and its
            // run method does nothing.
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
        }

        @Override
        public synchronized void close() {
           // Only the first close passes this compareAndSet; later calls return without touching
           // the counter.
           if (this.wasDestroyed.compareAndSet(false, true)) {
                // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no callWithPointer is in progress; otherwise the last such
                // call triggers clean instead.
                this.cleanable.clean();
            }
        }
    }

        /**
         * Runs block with a usable pointer while holding one count and returns block's result; the
         * count is released in finally even if block or uniffiClonePointer throws.
         */
        public <R> R callWithPointer(Function<Pointer,R> block) {
            // Check and increment the call counter, to keep the object alive.
            // This needs a compare-and-set retry loop in case of concurrent updates.
            long c;
            do {
                c = this.callCounter.get();
                // Zero means close has already released the last count and clean has been
                // triggered, so the pointer must not be used.
                if (c == 0L) {
                    throw new IllegalStateException("StandaloneStandardAttachedClient object has already been destroyed");
                }
                // Refuses to go past Long.MAX_VALUE rather than wrap the counter to a negative
                // value.
                if (c == Long.MAX_VALUE) {
                    throw new IllegalStateException("StandaloneStandardAttachedClient call counter would overflow");
                }
            } while (! this.callCounter.compareAndSet(c, c + 1L));
            // Now we can safely do the method call without the pointer being freed concurrently.
            try {
                // block receives the pointer returned by the native clone function, not the stored
                // field itself.
                return block.apply(this.uniffiClonePointer());
            } finally {
                // This decrement always matches the increment we performed above.
                if (this.callCounter.decrementAndGet() == 0L) {
                    this.cleanable.clean();
                }
            }
        }

        /**
         * Adapts a Consumer to the Function overload by returning null, so both share the same
         * counting logic.
         */
        public void callWithPointer(Consumer<Pointer> block) {
            callWithPointer(p -> {
                block.accept(p);
                return (Void)null;
            });
        }

        /**
         * Static, so it keeps only the raw pointer and no reference to the client instance.
         */
        private static class UniffiCleanAction implements Runnable {
            private final Pointer pointer;
        
            public UniffiCleanAction(Pointer pointer) {
                this.pointer = pointer;
            }
        
            @Override
            public void run() {
                // Skips the native free for objects built without a pointer.
                if (pointer != null) {
                    UniffiHelpers.uniffiRustCall(status -> {
            UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalonestandardattachedclient(this.pointer, status);
            return null;
        });
                }
            }
        }
    

    
    /**
     * Gets from the native library the pointer handed to a single call; for NoPointer objects the
     * null check throws NullPointerException inside the uniffiRustCall lambda.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalonestandardattachedclient(pointer, status);
        });
        }
        
    

    
    
    @Override
    public 
        CompletableFuture<PlaintextAttachedDocument> decrypt(EncryptedAttachedDocument encryptedDocument,AlloyMetadata metadata) {
            // callWithPointer holds the counter only while the native start function runs and
            // returns its future handle; uniffiRustCallAsync then drives that handle with the
            // rust-buffer poll, complete and free functions, lifts the buffer into a
            // PlaintextAttachedDocument and maps errors through AlloyExceptionErrorHandler.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt(
                        thisPtr,
                        FfiConverterTypeEncryptedAttachedDocument.INSTANCE.lower(encryptedDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypePlaintextAttachedDocument.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<StandardAttachedDecryptBatchResult> decryptBatch(EncryptedAttachedDocuments encryptedDocuments,AlloyMetadata metadata) {
            // Same flow as decrypt, except the whole document collection is lowered into one
            // argument and the result is lifted as a batch result.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt_batch(
                        thisPtr,
                        FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeStandardAttachedDecryptBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<EncryptedAttachedDocument> encrypt(PlaintextAttachedDocument plaintextDocument,AlloyMetadata metadata) {
            // Mirrors decrypt in the other direction: the plaintext document is lowered and the
            // finished buffer is lifted into an EncryptedAttachedDocument.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt(
                        thisPtr,
                        FfiConverterTypePlaintextAttachedDocument.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeEncryptedAttachedDocument.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<StandardAttachedEncryptBatchResult> encryptBatch(PlaintextAttachedDocuments plaintextDocuments,AlloyMetadata metadata) {
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt_batch(
                        thisPtr,
                        FfiConverterTypePlaintextAttachedDocuments.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeStandardAttachedEncryptBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    @Override
    public 
    byte[] getSearchableEdekPrefix(Integer id) {
            // Unlike the other operations this blocks and returns directly; the byte array is
            // lifted only after callWithPointer has released its count.
            try {
                return FfiConverterByteArray.INSTANCE.lift(
                    callWithPointer((it) -> {
                        try {
                            return UniffiHelpers.uniffiRustCall((_status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_get_searchable_edek_prefix(
                    it,
                        FfiConverterInteger.INSTANCE.lower(id),
                    _status)
                            );
                        } catch (Exception e) {
                            // Wraps checked exceptions from uniffiRustCall so they can leave the
                            // Function lambda.
                            throw new RuntimeException(e);
                        }
                    })
                )
                ;
            } catch (RuntimeException _e) {
                // An IllegalStateException from callWithPointer has no cause, so it skips this
                // branch and is rethrown unchanged by the next line.
                if (InternalException.class.isInstance(_e.getCause())) { // Error-handler-specific exceptions are expected to be wrapped in runtime exceptions
                    throw (InternalException)_e.getCause();
                }
                throw _e;
            }
    }
    

    
    
    @Override
    public 
        CompletableFuture<RekeyAttachedDocumentsBatchResult> rekeyDocuments(EncryptedAttachedDocuments encryptedDocuments,AlloyMetadata metadata,TenantId newTenantId) {
            // Follows the same asynchronous path as decryptBatch; newTenantId alone goes through
            // the optional TenantId converter.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_rekey_documents(
                        thisPtr,
                        FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeRekeyAttachedDocumentsBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
}
