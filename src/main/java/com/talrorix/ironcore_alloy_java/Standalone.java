package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Owns a native Standalone built from a configuration; each accessor returns a new client.
 */
public class Standalone implements AutoCloseable, StandaloneInterface {

    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    private AtomicLong callCounter = new AtomicLong(1);

    public Standalone(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public Standalone(NoPointer noPointer) {
        this.pointer = null;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    public Standalone(StandaloneConfiguration configuration) {
        this((Pointer) UniffiHelpers.uniffiRustCall((uniffiStatus) ->
            UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_standalone_new(
                FfiConverterTypeStandaloneConfiguration.INSTANCE.lower(configuration), uniffiStatus)));
    }

    @Override
    public StandaloneDeterministicClient deterministic() {
        return FfiConverterTypeStandaloneDeterministicClient.INSTANCE.lift(callWithPointer((it) -> {
            return UniffiHelpers.uniffiRustCall((uniffiStatus) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalone_deterministic(it, uniffiStatus));
        }));
    }

    @Override
    public StandaloneStandardClient standard() {
        return FfiConverterTypeStandaloneStandardClient.INSTANCE.lift(callWithPointer((it) -> {
            return UniffiHelpers.uniffiRustCall((uniffiStatus) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalone_standard(it, uniffiStatus));
        }));
    }

    @Override
    public StandaloneStandardAttachedClient standardAttached() {
        return FfiConverterTypeStandaloneStandardAttachedClient.INSTANCE.lift(callWithPointer((it) -> {
            return UniffiHelpers.uniffiRustCall((uniffiStatus) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalone_standard_attached(it, uniffiStatus));
        }));
    }

    @Override
    public StandaloneVectorClient vector() {
        return FfiConverterTypeStandaloneVectorClient.INSTANCE.lift(callWithPointer((it) -> {
            return UniffiHelpers.uniffiRustCall((uniffiStatus) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_standalone_vector(it, uniffiStatus));
        }));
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
                throw new IllegalStateException("Standalone object has already been destroyed");
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("Standalone call counter would overflow");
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
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalone(this.pointer, status);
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
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalone(this.pointer, status);
        });
    }

}
