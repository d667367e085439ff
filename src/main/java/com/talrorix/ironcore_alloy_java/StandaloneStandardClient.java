/*
 * Gives Java code access to a native standard client through a JNA Pointer, covering single and
 * batch encryption and decryption, encryption with an existing edek, edek rekeying and a
 * synchronous searchable edek prefix lookup. The shared state is the pointer, an atomic call
 * counter and a destroyed flag. callWithPointer raises the counter for the length of each native
 * call, close releases the initial count once, and whichever side brings it to zero runs the
 * registered clean action that frees the native object. Asynchronous operations pass the native
 * future handle to uniffiRustCallAsync, which lifts the finished buffer into the Java result type.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Every public operation needs a live native object; after close and the end of any running calls,
 * each one fails with IllegalStateException.
 */
public class StandaloneStandardClient implements AutoCloseable, StandaloneStandardClientInterface {
        /**
         * Native object handle; null for instances made with the NoPointer constructor, which can
         * never complete a call.
         */
        protected Pointer pointer;
        /**
         * Cleanup handle; clean is called at most from close or from the finally block in
         * callWithPointer, whichever drops the counter to zero.
         */
        protected UniffiCleaner.Cleanable cleanable;

        /**
         * Ensures the count of 1 given at creation is released only once, even if close is called
         * several times.
         */
        private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
        /**
         * Counts the object's own reference plus each call in progress. Example: two concurrent
         * calls make it 3, close drops it to 2, and the native object is freed only when the
         * second call finishes and it reaches 0.
         */
        private AtomicLong callCounter = new AtomicLong(1);
        
        /**
         * The given pointer becomes owned by this instance, and the clean action registered here
         * frees it later.
         */
        public StandaloneStandardClient(Pointer pointer) {
            this.pointer = pointer;
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
        }

        /**
         * This constructor can be used to instantiate a fake object. Any
         * attempt to actually use an object constructed this way will fail as there is no
         * connected Rust object.
         */
        public StandaloneStandardClient(NoPointer noPointer) {
            this.pointer = null;
            // Because the field was just set to null, the clean action captures null and will not
            // call the native free.
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
        }

        @Override
        public synchronized void close() {
           // The flag flips only once, so a repeated close cannot decrement the counter a second
           // time and free the object under a running call.
           if (this.wasDestroyed.compareAndSet(false, true)) {
                // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When a call is still running, the counter stays above zero here and that call's
                // finally block runs clean instead.
                this.cleanable.clean();
            }
        }
    }

        /**
         * Lends a pointer to block for one call and returns block's value. The compare-and-set
         * loop re-reads the counter whenever another thread changed it between the read and the
         * update.
         */
        public <R> R callWithPointer(Function<Pointer,R> block) {
            // Check and increment the call counter, to keep the object alive.
            // This needs a compare-and-set retry loop in case of concurrent updates.
            long c;
            do {
                c = this.callCounter.get();
                // A zero counter cannot be raised again, because the native object has already
                // been handed to clean.
                if (c == 0L) {
                    throw new IllegalStateException("StandaloneStandardClient object has already been destroyed");
                }
                // Guards against wrapping to a negative count, which would break the zero test
                // used to decide when to free.
                if (c == Long.MAX_VALUE) {
                    throw new IllegalStateException("StandaloneStandardClient call counter would overflow");
                }
            } while (! this.callCounter.compareAndSet(c, c + 1L));
            // Now we can safely do the method call without the pointer being freed concurrently.
            try {
                // A pointer obtained from the native clone function is passed to block, rather
                // than the stored field.
                return block.apply(this.uniffiClonePointer());
            } finally {
                // This decrement always matches the increment we performed above.
                if (this.callCounter.decrementAndGet() == 0L) {
                    // The decrement runs even when block or uniffiClonePointer throws, so a failed
                    // call never leaves the object pinned.
                    this.cleanable.clean();
                }
            }
        }

        /**
         * Lets callers pass a Consumer; it is wrapped as a Function returning null so the same
         * counting code runs.
         */
        public void callWithPointer(Consumer<Pointer> block) {
            callWithPointer(p -> {
                block.accept(p);
                return (Void)null;
            });
        }

        /**
         * Holds only the raw pointer, with no reference back to the client, and is the action
         * registered with the cleaner.
         */
        private static class UniffiCleanAction implements Runnable {
            private final Pointer pointer;
        
            public UniffiCleanAction(Pointer pointer) {
                this.pointer = pointer;
            }
        
            @Override
            public void run() {
                // Objects created without a native pointer have nothing to free.
                if (pointer != null) {
                    UniffiHelpers.uniffiRustCall(status -> {
            UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalonestandardclient(this.pointer, status);
            return null;
        });
                }
            }
        }
    

    
    /**
     * Asks the native side for the pointer used by one call; an instance with a null pointer
     * throws NullPointerException from inside the uniffiRustCall lambda.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalonestandardclient(pointer, status);
        });
        }
        
    

    
    
    @Override
    public 
        CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument,AlloyMetadata metadata) {
            // The counted section covers only starting the native operation and getting its future
            // handle; polling, completing, freeing the buffer and lifting it into a
            // PlaintextDocument are left to uniffiRustCallAsync, with failures mapped by
            // AlloyExceptionErrorHandler.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt(
                        thisPtr,
                        FfiConverterTypeEncryptedDocument.INSTANCE.lower(encryptedDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypePlaintextDocument.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments,AlloyMetadata metadata) {
            // Lowers the document collection as one argument and lifts the finished buffer as a
            // StandardDecryptBatchResult; otherwise identical to decrypt.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt_batch(
                        thisPtr,
                        FfiConverterTypeEncryptedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeStandardDecryptBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument,AlloyMetadata metadata) {
            // The reverse of decrypt: a lowered plaintext document goes in, and the buffer is
            // lifted into an EncryptedDocument.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt(
                        thisPtr,
                        FfiConverterTypePlaintextDocument.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments,AlloyMetadata metadata) {
            // Batch form of encrypt, whose result is lifted with the batch result converter.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_batch(
                        thisPtr,
                        FfiConverterTypePlaintextDocuments.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocument,AlloyMetadata metadata) {
            // Takes a plaintext document that already has an edek, and the output is lifted into
            // the same EncryptedDocument type that encrypt produces.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek(
                        thisPtr,
                        FfiConverterTypePlaintextDocumentWithEdek.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
    
    @Override
    public 
        CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocuments,AlloyMetadata metadata) {
            // Batch form of encryptWithExistingEdek; it shares StandardEncryptBatchResult with
            // encryptBatch.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek_batch(
                        thisPtr,
                        FfiConverterTypePlaintextDocumentsWithEdeks.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    @Override
    public 
    byte[] getSearchableEdekPrefix(Integer id) {
            // Blocks until the native call returns; the bytes are lifted after callWithPointer has
            // given back its count.
            try {
                return FfiConverterByteArray.INSTANCE.lift(
                    callWithPointer((it) -> {
                        try {
                            return UniffiHelpers.uniffiRustCall((_status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_get_searchable_edek_prefix(
                    it,
                        FfiConverterInteger.INSTANCE.lower(id),
                    _status)
                            );
                        } catch (Exception e) {
                            // uniffiRustCall can throw checked exceptions, which a Function lambda
                            // cannot declare, so they are carried out inside a RuntimeException.
                            throw new RuntimeException(e);
                        }
                    })
                )
                ;
            } catch (RuntimeException _e) {
                // Unwraps an InternalException cause so callers receive it directly, while other
                // runtime exceptions, including those from callWithPointer, are rethrown
                // unchanged.
                if (InternalException.class.isInstance(_e.getCause())) { // Error-handler-specific exceptions are expected to be wrapped in runtime exceptions
                    throw (InternalException)_e.getCause();
                }
                throw _e;
            }
    }
    

    
    
    @Override
    public 
        CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId,EdekWithKeyIdHeader> edeks,AlloyMetadata metadata,TenantId newTenantId) {
            // The edeks map is lowered by a dedicated map converter, and newTenantId goes through
            // the optional TenantId converter; the asynchronous path is the same as for the other
            // operations.
            return UniffiAsyncHelpers.uniffiRustCallAsync(
                callWithPointer((thisPtr) -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalonestandardclient_rekey_edeks(
                        thisPtr,
                        FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.lower(edeks),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
                        );
                }),
                (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
                UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
                (lifted) -> FfiConverterTypeRekeyEdeksBatchResult.INSTANCE.lift(lifted),
                new AlloyExceptionErrorHandler()
            );
    }

        

    
}
