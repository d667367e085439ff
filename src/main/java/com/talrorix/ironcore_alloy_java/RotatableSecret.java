/*
 * Wraps a native rotatable-secret object reached through generated bindings, holding its pointer
 * and a cleaner registration whose action frees it. A counter starting at 1 stands for the owner;
 * each callWithPointer raises it for the call's duration and close drops the owner's share once.
 * Whichever decrement reaches zero runs the clean action, so the native object is freed only after
 * close and after every call in flight has finished. Each call hands its block a pointer cloned
 * through the native clone function.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * `RotatableSecret` is a container for a secret that may be rotated (a.k.a. a keyring): a current
 * secret and an optional secret which is in rotation.
 */
public class RotatableSecret implements AutoCloseable, RotatableSecretInterface
{
    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Lets only the first close decrement the counter, so repeated close calls cannot drop a
     * running call's share to zero.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Example: 1 at rest, two concurrent calls raise it to 3, both end leaving 1, close drops it
     * to 0 and cleans; 0 means destroyed.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public RotatableSecret(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually use an object
     * constructed this way will fail.
     */
    @SuppressWarnings("UnusedDeclaration")
    public RotatableSecret(NoPointer noPointer) {
        this.pointer = null;
        // With a null pointer the clean action does nothing and uniffiClonePointer throws
        // NullPointerException on any call.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Create a rotatable secret with a current secret and an optional secret
     * which is in rotation.
     */
    public RotatableSecret(StandaloneSecret currentSecret, StandaloneSecret inRotationSecret) throws AlloyException {
        // Both secrets pass through the optional converter, so either may be null; a native error
        // is raised as AlloyException by the error handler.
        this(
            (Pointer) UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_rotatablesecret_new(
                    FfiConverterOptionalTypeStandaloneSecret.INSTANCE.lower(currentSecret),
                    FfiConverterOptionalTypeStandaloneSecret.INSTANCE.lower(inRotationSecret),
                    status
                )
            )
        );
    }

    /**
     * This method must be called to free the underlying rust object.
     */
    @Override
    public synchronized void close() {
        // If a call is still running, this decrement stays above zero and that call's own
        // decrement cleans when it finishes.
        if(this.wasDestroyed.compareAndSet(false,true) && callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public <R> R callWithPointer(Function<Pointer, R> block) {
        long c;
        // Compare-and-set loop: if another thread changes the counter between read and write it
        // retries, so a count already at zero is never raised back up.
        do {
            c = callCounter.get();
            if (c == 0L) {
                throw new IllegalStateException("RotatableSecret object has already been destroyed");
            }
            // Refuses the call instead of letting the increment wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("RotatableSecret call counter would overflow");
            }
        } while (!callCounter.compareAndSet(c, c + 1L));
        try {
            return block.apply(this.uniffiClonePointer());
        } finally {
            // Runs even when the block throws, so a close that happened during the call still
            // frees the object.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean();
            }
        }
    }

    public void callWithPointer(Consumer<Pointer> block) {
        callWithPointer(pointer -> {
            block.accept(pointer);
            return (Void) null;
        });
    }

    /**
     * A static nested class holds no reference to the enclosing object, only the pointer it must
     * free.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Null for instances built with NoPointer, which have nothing to free.
            if (pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_rotatablesecret(pointer,
                    status);
                    return null;
                });
            }
        }
    }

    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            // The check runs inside the native-call wrapper, so a missing pointer fails before the
            // clone function is reached.
            if (pointer == null) { throw new NullPointerException(); }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_rotatablesecret(pointer,
            status);
        });
    }

}
