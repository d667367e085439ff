package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Owns a native configuration built from standard, deterministic and vector secrets. Its lifetime
 * follows the same counter and cleaner rules as Secret.
 */
public class StandaloneConfiguration implements AutoCloseable, StandaloneConfigurationInterface {

    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    private AtomicLong callCounter = new AtomicLong(1);

    public StandaloneConfiguration(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public StandaloneConfiguration(NoPointer noPointer) {
        this.pointer = null;
        // The field is already null here, so the registered action frees nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Lowers the standard secrets and both SecretPath-keyed maps into one native constructor call.
     * It uses uniffiRustCall without an error handler, so it declares no checked exception.
     */
    public StandaloneConfiguration(StandardSecrets standard, Map<SecretPath, RotatableSecret> deterministic, Map<SecretPath, VectorSecret> vector) {
            this((Pointer) UniffiHelpers.uniffiRustCall(
        (uniffiStatus) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new(
            FfiConverterTypeStandardSecrets.INSTANCE.lower(standard), FfiConverterMapTypeSecretPathTypeRotatableSecret.INSTANCE.lower(deterministic), FfiConverterMapTypeSecretPathTypeVectorSecret.INSTANCE.lower(vector),uniffiStatus);
    })
        );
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
                throw new IllegalStateException("StandaloneConfiguration object has already been destroyed");
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("StandaloneConfiguration call counter would overflow");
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
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standaloneconfiguration(this.pointer, status);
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
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standaloneconfiguration(this.pointer, status);
        });
    }

    /**
     * Static factory that also passes testRngSeed to the seeded native constructor. The returned
     * pointer is lifted into a new instance rather than passed to a constructor.
     */
    public static StandaloneConfiguration newSeededForTesting(StandardSecrets standard, Map<SecretPath, RotatableSecret> deterministic, Map<SecretPath, VectorSecret> vector, Integer testRngSeed) {
        try {
                return FfiConverterTypeStandaloneConfiguration.INSTANCE.lift(
            UniffiHelpers.uniffiRustCall(
        (uniffiStatus) -> {
        return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new_seeded_for_testing(
            FfiConverterTypeStandardSecrets.INSTANCE.lower(standard), FfiConverterMapTypeSecretPathTypeRotatableSecret.INSTANCE.lower(deterministic), FfiConverterMapTypeSecretPathTypeVectorSecret.INSTANCE.lower(vector), FfiConverterInteger.INSTANCE.lower(testRngSeed),uniffiStatus);
    })
        );
        } catch (RuntimeException _e) {
            // Unwrap the actual exception if it's wrapped in RuntimeException
            if (InternalException.class.isInstance(_e.getCause())) {
                // Callers see the InternalException itself rather than its wrapper. Any other
                // RuntimeException is rethrown unchanged.
                throw (InternalException)_e.getCause();
            } else {
                throw _e;
            }
        }
    }

}
