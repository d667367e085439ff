package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Owns a native vector secret: a RotatableSecret and its vector factors.
 */
public class VectorSecret implements AutoCloseable, VectorSecretInterface {

    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    private AtomicLong callCounter = new AtomicLong(1);

    public VectorSecret(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public VectorSecret(NoPointer noPointer) {
        this.pointer = null;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * The factor is the approximation factor (the noise bound); the scaling factor is 1.
     */
    public VectorSecret(Float approximationFactor, RotatableSecret secret) throws AlloyException {
        this((Pointer) UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (status) ->
            UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_vectorsecret_new(
                FfiConverterFloat.INSTANCE.lower(approximationFactor),
                FfiConverterTypeRotatableSecret.INSTANCE.lower(secret),
                status)));
    }

    /**
     * Force cleanup of [this], meaning to call the Rust code to free the memory
     * associated with it. WARNING: After calling close(), [this] can no longer be
     * used
     */
    @Override
    public synchronized void close() {
        if (wasDestroyed.compareAndSet(false, true)) {
            // Only decrement the ref count if we've not called this before.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean();
            }
        }
    }

    public <R> R callWithPointer(Function<Pointer, R> block) {
        // Check and increment the call counter, to keep the object
        // alive. This needs a compareAndSet loop in case the counter
        // changes between the `get()` and the `compareAndSet()`.
        long c;
        do {
            c = this.callCounter.get();
            if (c == 0L)
                throw new IllegalStateException("VectorSecret object has already been destroyed");
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("VectorSecret call counter would overflow");
        } while (!callCounter.compareAndSet(c, c + 1L));
        // Now we can safely do the method call without the pointer
        // being freed concurrently.
        try {
            return block.apply(this.uniffiClonePointer());
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L)
                cleanable.clean();
        }
    }

    public void callWithPointer(Consumer<Pointer> block) {
        this.callWithPointer(p -> {
            block.accept(p);
            return null;
        });
    }

    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            if (this.pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_vectorsecret(this.pointer, status);
                    return null;
                });
            }
        }
    }

    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            if (this.pointer == null) {
                throw new NullPointerException();
            }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_vectorsecret(this.pointer, status);
        });
    }

    /**
     * The factor is the scaling factor; the noise bound is 1.
     */
    public static VectorSecret newWithScalingFactor(Float scalingFactor, RotatableSecret secret) throws AlloyException {
        return FfiConverterTypeVectorSecret.INSTANCE.lift(
            UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_vectorsecret_new_with_scaling_factor(
                    FfiConverterFloat.INSTANCE.lower(scalingFactor),
                    FfiConverterTypeRotatableSecret.INSTANCE.lower(secret),
                    status)));
    }

}
