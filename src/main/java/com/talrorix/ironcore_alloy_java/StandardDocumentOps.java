/*
 * Wraps a handle to a native object and exposes encrypt, decrypt, batch, rekey and EDEK-prefix
 * operations on it. Each operation lowers its Java arguments into FFI form, calls a native
 * function through UniffiLib and lifts the result back. Every call goes through callWithPointer,
 * which raises a shared call counter so the handle cannot be released mid-call, then passes a
 * freshly cloned pointer to the native function. close and the last in-flight call both decrement
 * that counter, and whichever reaches zero invokes the registered cleanable. All operations except
 * getSearchableEdekPrefix return futures driven by UniffiAsyncHelpers with rust_buffer poll,
 * complete and free functions.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

public class StandardDocumentOps implements AutoCloseable, StandardDocumentOpsInterface {
      /**
       * Handle owned by this wrapper, null only when built from NoPointer; operations pass clones
       * of it made by uniffiClonePointer rather than the field itself.
       */
      protected Pointer pointer;
      /**
       * Result of registering a UniffiCleanAction with the shared cleaner; close and
       * callWithPointer call clean() on it once the call counter reaches zero.
       */
      protected UniffiCleaner.Cleanable cleanable;

      /**
       * Makes close release its share of the counter at most once, however many times close is
       * called.
       */
      private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
      /**
       * Starts at 1 for the reference held until close, and each running callWithPointer adds 1;
       * zero means released. Example: a call in flight when close runs takes it 2 to 1, and that
       * call's finally takes it 1 to 0 and cleans.
       */
      private AtomicLong callCounter = new AtomicLong(1);

      /**
       * Takes ownership of an existing native handle and registers a clean action holding the same
       * pointer value.
       */
      public StandardDocumentOps(Pointer pointer) {
            this.pointer = pointer;
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
      }

      /**
       * Creates an object with no connected Rust object. Any attempt to actually use an
       * object constructed this way will fail.
       */
      public StandardDocumentOps(NoPointer noPointer) {
            this.pointer = null;
            // `pointer` here is the field just set to null, so the registered action has nothing
            // to free and its run skips the native call.
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
      }

      @Override
      public synchronized void close() {
            // If calls are still running, this decrement leaves the count above zero and the last
            // call to finish performs the clean instead.
            if (this.wasDestroyed.compareAndSet(false, true)) {
                  // This decrement always matches the initial count of 1 given at creation time
                  if (this.callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                  }
            }
      }

      /**
       * Runs block with a cloned handle while holding an extra count, so a concurrent close cannot
       * trigger cleaning until block returns; the count is released in finally even when block
       * throws.
       */
      public <R> R callWithPointer(
        Function<Pointer, R> block
      ) {
          // Check and increment the call counter, to keep the object alive.
          // This needs a compare-and-set retry loop in case of concurrent updates.
          long c;
          do {
              c = this.callCounter.get();
              // Zero means the last count was already released and clean() was called, so
              // incrementing from here would reuse a released handle.
              if (c == 0L) {
                  throw new IllegalStateException("StandardDocumentOps object has already been destroyed");
              }
              // Stops the increment from wrapping to a negative value, which would break the zero
              // test.
              if (c == Long.MAX_VALUE) {
                  throw new IllegalStateException("StandardDocumentOps call counter would overflow");
              }
          } while (! this.callCounter.compareAndSet(c, c + 1L));
          // Now we can safely do the method call without the pointer being freed concurrently.
          try {
              // The clone is taken inside the counted region, while the original handle cannot be
              // cleaned.
              return block.apply(this.uniffiClonePointer());
          } finally {
              // This decrement always matches the increment we performed above.
              if (this.callCounter.decrementAndGet() == 0L) {
                  // Reached when close ran while this call was in flight, making this call
                  // responsible for cleaning.
                  cleanable.clean();
              }
          }
      }

      /**
       * Adapts a void block to the Function form by returning null, so it gets the same counting
       * and cleaning.
       */
      public void callWithPointer(Consumer<Pointer> block) {
          callWithPointer(p -> {
              block.accept(p);
              return (Void) null;
          });
      }

      // Frees the Rust object when the cleanable runs.
      private static class UniffiCleanAction implements Runnable {
            /**
             * As a static nested class holding only the pointer value, the action keeps no
             * reference to the wrapper it cleans up.
             */
            private final Pointer pointer;

            public UniffiCleanAction(Pointer pointer) {
                  this.pointer = pointer;
            }

            @Override
            public void run() {
                  // Wrappers built from NoPointer carry a null pointer, so there is nothing to
                  // free.
                  if (pointer != null) {
                        UniffiHelpers
                                .uniffiRustCall(status -> {
                                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standarddocumentops(pointer, status);
                                    return null;
                                });
                  }
            }
      }

      Pointer uniffiClonePointer() {
            return UniffiHelpers.uniffiRustCall(status -> {
                  // Checked before any native call, so a NoPointer wrapper fails here inside
                  // uniffiRustCall instead of passing null to the native clone function.
                  if (this.pointer == null) {
                      throw new NullPointerException();
                  }
                  return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standarddocumentops(this.pointer,
                              status);
                });
      }

      
      @Override
      
      public CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument,AlloyMetadata metadata) {
        // Lowers the document and metadata, starts the native encrypt, and returns a future that
        // lifts the completed buffer into an EncryptedDocument; errors go through
        // AlloyExceptionErrorHandler.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt(
                            thisPtr,
                            FfiConverterTypePlaintextDocument.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      
      public CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments,AlloyMetadata metadata) {
        // Same path as encrypt, with the whole collection lowered as one argument and the result
        // lifted into a StandardEncryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_batch(
                            thisPtr,
                            FfiConverterTypePlaintextDocuments.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      
      public CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument,AlloyMetadata metadata) {
        // Same path as encrypt in reverse: an EncryptedDocument is lowered and the completed
        // buffer is lifted into a PlaintextDocument.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_decrypt(
                            thisPtr,
                            FfiConverterTypeEncryptedDocument.INSTANCE.lower(encryptedDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypePlaintextDocument.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      
      public CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments,AlloyMetadata metadata) {
        // Same async path, lifting a StandardDecryptBatchResult that separates successes from
        // per-document failures.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_decrypt_batch(
                            thisPtr,
                            FfiConverterTypeEncryptedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeStandardDecryptBatchResult.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      
      public CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId, EdekWithKeyIdHeader> edeks,AlloyMetadata metadata,TenantId newTenantId) {
        // The EDEK map is lowered by a map converter and newTenantId by the optional TenantId
        // converter rather than the plain one.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_rekey_edeks(
                            thisPtr,
                            FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.lower(edeks),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeRekeyEdeksBatchResult.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      public byte[] getSearchableEdekPrefix(Integer id) {
        // The only blocking operation here: the native call runs inside uniffiRustCall on the
        // caller's thread and its buffer is lifted into a byte array.
        try {
                    return FfiConverterByteArray.INSTANCE.lift(callWithPointer(it -> {
                            try {
                                return UniffiHelpers.uniffiRustCall(_status -> {
                                    return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_get_searchable_edek_prefix(
                                            it, FfiConverterInteger.INSTANCE.lower(id), _status
                                    );
                                });
                            } catch (Exception e) {
                                // The Function passed to callWithPointer cannot throw checked
                                // exceptions, so they are wrapped here and unwrapped below.
                                throw new RuntimeException(e);
                            }
                        })
                    );
                } catch (RuntimeException _e) {
                    // Rethrow a wrapped InternalException as itself
                    if (InternalException.class.isInstance(_e.getCause())) {
                        throw (InternalException) _e.getCause();
                    } else {
                        // Any other cause, including other wrapped checked exceptions, propagates
                        // still inside its RuntimeException.
                        throw _e;
                    }
                }
        }
    
      
      @Override
      
      public CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocument,AlloyMetadata metadata) {
        // Same async path as encrypt, but lowers a PlaintextDocumentWithEdek and calls the native
        // variant that reuses the supplied EDEK.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_with_existing_edek(
                            thisPtr,
                            FfiConverterTypePlaintextDocumentWithEdek.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
      @Override
      
      public CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocuments,AlloyMetadata metadata) {
        // Batch form of encryptWithExistingEdek, lifting the same StandardEncryptBatchResult type
        // that encryptBatch produces.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            
            this.callWithPointer(thisPtr -> {
                        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_with_existing_edek_batch(
                            thisPtr,
                            FfiConverterTypePlaintextDocumentsWithEdeks.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                    );
            }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_rust_buffer,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_rust_buffer,
            (fut) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(fut),
            new AlloyExceptionErrorHandler()
        );
      }
    
      
}
