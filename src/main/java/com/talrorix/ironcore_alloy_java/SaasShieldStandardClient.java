package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

// The Client for Standard SaaS Shield
public class SaasShieldStandardClient implements AutoCloseable, SaasShieldStandardClientInterface {
    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Guards close() so the initial reference in callCounter is dropped at most once, however
     * often close() is called.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the reference held by this object itself; each in-flight call adds one. The
     * native object is freed only when the count reaches 0, e.g. 1 → 2 during a call, then close()
     * gives 1, and the call's finally gives 0 and frees.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldStandardClient(Pointer pointer) {
        this.pointer = pointer;
        // cleanable.clean() runs this action, which frees the native object behind the pointer
        // captured here.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public SaasShieldStandardClient(NoPointer noPointer) {
        this.pointer = null;
        // pointer was just set to null, so the clean action has nothing to free; any call fails in
        // uniffiClonePointer instead.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    @Override
    public synchronized void close() {
        // Only the first close() gets past this check, even with concurrent callers.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees now only if no call is in flight; otherwise the last call's finally block
                // frees it.
                cleanable.clean();
            }
        }
    }

    /**
     * Runs block with a native handle while holding a count, so a concurrent close() cannot free
     * the native object mid-call.
     */
    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            long c = this.callCounter.get();
            // Zero means the object was already freed; handing out its pointer must not happen.
            if (c == 0L) {
                throw new IllegalStateException("SaasShieldStandardClient object has already been destroyed");
            }
            // Refuses rather than wrapping to a negative count, which would break the zero test.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("SaasShieldStandardClient call counter would overflow");
            }
            // If another thread changed the count between get and set, loop and re-read instead of
            // overwriting its update.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break;
            }
        } while (true);

        // Argument lowering and the native call both run inside block, so they are covered by the
        // count. The finally block releases it even if they throw.
        try {
            // Now we can safely do the method call without the pointer being freed concurrently.
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached when close() ran during this call; the last user frees the native
                // object.
                cleanable.clean();
            }
        }
    }

    /**
     * Adapts a Consumer to the Function form so both share the same counting and release.
     */
    public void callWithPointer(Consumer<Pointer> block) {
        callWithPointer((Pointer p) -> {
            block.accept(p);
            return (Void)null;
        });
    }

    /**
     * Holds its own copy of the pointer so freeing does not depend on the client's field.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Null for objects built from NoPointer; there is no native object to free.
            if (pointer != null) {
            UniffiHelpers.uniffiRustCall((UniffiRustCallStatus status) -> {
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshieldstandardclient(pointer, status);
                return null;
            });
            }
        }
    }

    /**
     * Each call gets a handle from the native clone function rather than the stored pointer
     * itself.
     */
    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall((UniffiRustCallStatus status) -> {
            if (pointer == null) {
                // Thrown inside uniffiRustCall, so it surfaces the way that helper reports errors,
                // for objects built from NoPointer.
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshieldstandardclient(
                pointer, status);
        });
    }

    @Override
    public CompletableFuture<PlaintextDocument> decrypt(EncryptedDocument encryptedDocument, AlloyMetadata metadata) {
        // callWithPointer returns as soon as the native method hands back a future handle. The
        // count is released then, before the future completes. The poll, complete and free
        // callbacks must match the rust_buffer result type, and lift turns the buffer into the
        // Java result. Failures reach the returned future through AlloyExceptionErrorHandler.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt(
                    thisPtr,
                        FfiConverterTypeEncryptedDocument.INSTANCE.lower(encryptedDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypePlaintextDocument.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    // Decrypts a batch of `EncryptedDocuments` and returns them in the same order. The order is guaranteed because
    // the batching operations are done using positional association.  If any of the documents fails to decrypt the
    // entire batch will be failed.
    //
    // Params:
    // * `encryptedDocuments` - The list of encrypted documents to decrypt. The list does not need to have all
    //                          documents from the same tenant but the permissions must align for the tenant.
    // * `metadata` - The metadata needed to complete this decryption.  See `AlloyMetadata` for more details.
    //
    // Returns: StandardDecryptBatchResult
    // Throws: AlloyError
    @Override
    public CompletableFuture<StandardDecryptBatchResult> decryptBatch(EncryptedDocuments encryptedDocuments, AlloyMetadata metadata) {
        // Same pattern as decrypt; the buffer is lifted into a StandardDecryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt_batch(
                    thisPtr,
                        FfiConverterTypeEncryptedDocuments.INSTANCE.lower(encryptedDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeStandardDecryptBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    /**
     * Same pattern as decrypt, with PlaintextDocument lowered and an EncryptedDocument lifted.
     */
    @Override
    public CompletableFuture<EncryptedDocument> encrypt(PlaintextDocument plaintextDocument, AlloyMetadata metadata) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt(
                    thisPtr,
                        FfiConverterTypePlaintextDocument.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    // Encrypts a batch of `PlaintextDocuments` and returns them in the same order. The order is guaranteed because
    // the batching operations are done using positional association.  If any of the documents fails to encrypt the
    // entire batch will be failed.
    //
    // Params:
    // * `plaintextDocuments` - The list of plaintext documents to encrypt. The list does not need to have all documents
    //                          from the same tenant but the permissions must align for the tenant.
    // * `metadata` - The metadata needed to complete this encrypt operation.  See `AlloyMetadata` for
    //                more details.
    //
    // Returns: StandardEncryptBatchResult
    // Throws: AlloyError
    @Override
    public CompletableFuture<StandardEncryptBatchResult> encryptBatch(PlaintextDocuments plaintextDocuments, AlloyMetadata metadata) {
        // Same pattern as decrypt; the buffer is lifted into a StandardEncryptBatchResult.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_batch(
                    thisPtr,
                        FfiConverterTypePlaintextDocuments.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    // Encrypts a single new document using the already existing `edek` that is passed in.
    //
    // `plaintextDocument` - The document that will be encrypted, together with the EDEK to use.
    // `metadata` - The metadata needed to complete this encrypt operation.  See `AlloyMetadata` for
    //              more details.
    //
    // Returns: EncryptedDocument
    // Throws: AlloyError
    @Override
    public CompletableFuture<EncryptedDocument> encryptWithExistingEdek(PlaintextDocumentWithEdek plaintextDocument, AlloyMetadata metadata) {
        // Same pattern as encrypt, but the lowered input also carries the EDEK to reuse.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek(
                    thisPtr,
                        FfiConverterTypePlaintextDocumentWithEdek.INSTANCE.lower(plaintextDocument),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeEncryptedDocument.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    // Encrypts a batch of `PlaintextDocumentsWithEdeks` and returns them in the same order. The order is guaranteed because
    // the batching operations are done using positional association.  If any of the documents fails to encrypt the
    // entire batch will be failed.
    //
    // Params:
    // * `plaintextDocuments` - The list of plaintext documents to encrypt. The list does not need to have all documents
    //                          from the same tenant but the permissions must align for the tenant.
    // * `metadata` - The metadata needed to complete this encrypt operation.  See `AlloyMetadata` for
    //                more details.
    //
    // Returns: StandardEncryptBatchResult
    // Throws: AlloyError
    @Override
    public CompletableFuture<StandardEncryptBatchResult> encryptWithExistingEdekBatch(PlaintextDocumentsWithEdeks plaintextDocuments, AlloyMetadata metadata) {
        // Same pattern as encryptBatch, with each document carrying its EDEK.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek_batch(
                    thisPtr,
                        FfiConverterTypePlaintextDocumentsWithEdeks.INSTANCE.lower(plaintextDocuments),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeStandardEncryptBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }

    // Returns the leading bytes of the EDEK header, excluding the
    // `encoded_payload_ciphertext` portion.
    //
    // This should be used when storing an EDEK in a database where the EDEK is
    // an indexed column (for example, in a B-tree). The entire EDEK may be too
    // large to store in an indexed column, however, the result of this function
    // is typically small enough to be stored in an indexed column.
    // This has the advantage of allowing fast searches on the `tenant_id` portion
    // of the EDEK.
    //
    // * `id`: The ID from the `EdekWithKeyIdHeader::key_id`.
    // Returns: A byte array that contains header bytes with an unencrypted payload containing the key ID and tenant ID
    // Throws: InternalException
    @Override
    public byte[] getSearchableEdekPrefix(Integer id) {
        // The only synchronous method here: it blocks until the native call returns and throws
        // directly instead of through a future.
        try {
                // The byte buffer is lifted after callWithPointer returns, so the count is already
                // released at that point.
                return FfiConverterByteArray.INSTANCE.lift(
            callWithPointer((it) -> { try { return UniffiHelpers.uniffiRustCall((_status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_get_searchable_edek_prefix(
                    it, 
                    FfiConverterInteger.INSTANCE.lower(id),_status)
);
} catch (Exception e) {
    // Function cannot throw checked exceptions, so anything from uniffiRustCall is wrapped here
    // and unwrapped below.
    throw new RuntimeException(e);
} }));
        } catch (RuntimeException _e) {
            // Internal exception was raised
            if (InternalException.class.isInstance(_e.getCause())) {
               // Restores InternalException as the thrown type instead of the RuntimeException
               // wrapper.
               throw ((InternalException)_e.getCause());
            }
            // Any other failure, including the NullPointerException from a pointer-less object,
            // propagates as-is.
            throw _e;
        }
    }

    // Logs an security related event to SaaS Shield.  This can be useful
    // to catch malicious behavior at the tenant level so it can be remedied quickly.
    //
    // `event` - The event that will be sent to SaaS Shield.
    // `metadata` - The metadata needed to complete this log security operation.  See `AlloyMetadata` for more details.
    // `eventTimeMillis` - **⚠️  Signifies that an older event is being logged** - This is optional and used to indicate that a security event happened in the past.
    //                     The value should be the milliseconds since epoch. For example, if the log message is generated and then there's
    //                     a failure that prevents it from being sent to SaaS Shield, this field can be used to indicate the event happened
    //                     previously for auditing purposes.
    // Returns: nothing if the operation was a success
    // Throws: AlloyError
    @Override
    public CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis) {
        // Uses the void future callbacks; the lift step has nothing to convert. A null
        // eventTimeMillis is lowered as an absent value.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_log_security_event(
                    thisPtr,
                        FfiConverterTypeSecurityEvent.INSTANCE.lower(event),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalLong.INSTANCE.lower(eventTimeMillis)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_void(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_void(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_void(future),
                () -> {},
                new AlloyExceptionErrorHandler()
        );
    }

    // Re-key a batch of EDEKs with a potentially new SaaS Shield tenant ID.
    //
    // Rekeying will decrypt the EDEK and re-encrypt it with the current tenant’s private key.
    //
    // Params:
    // * `edeks` - The encrypted data encryption keys to be re-encrypted.
    // * `metadata` - The metadata needed to complete this re-key operation.  See `AlloyMetadata` for
    //                more details.
    // * `newTenantId` - An optional tenant to be used in the new EDEKs in place of the requisite
    //                   tenant's ID.
    //
    // Returns: list of rekeyed edeks and any errors that were generated
    // Throws: AlloyError
    @Override
    public CompletableFuture<RekeyEdeksBatchResult> rekeyEdeks(Map<DocumentId, EdekWithKeyIdHeader> edeks, AlloyMetadata metadata, TenantId newTenantId) {
        // A null newTenantId is lowered as an absent value rather than rejected. The edeks map is
        // lowered whole, keyed by DocumentId.
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_rekey_edeks(
                    thisPtr,
                        FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.lower(edeks),FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata),FfiConverterOptionalTypeTenantId.INSTANCE.lower(newTenantId)
                ); }),
                        (future, callback, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_poll_rust_buffer(future, callback, continuation),
            (future, continuation) -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_complete_rust_buffer(future, continuation),
                future -> UniffiLib.INSTANCE.ffi_ironcore_alloy_rust_future_free_rust_buffer(future),
                (it) -> FfiConverterTypeRekeyEdeksBatchResult.INSTANCE.lift(it),
                new AlloyExceptionErrorHandler()
        );
    }
}
