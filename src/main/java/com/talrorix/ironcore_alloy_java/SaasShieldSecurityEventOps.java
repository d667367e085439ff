package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Handle to a native object that logs security events to the tenant key server.
 */
public class SaasShieldSecurityEventOps implements AutoCloseable {

    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldSecurityEventOps(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object that holds no native pointer.
     */
    public SaasShieldSecurityEventOps(NoPointer noPointer) {
        this.pointer = null;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    public CompletableFuture<Void> logSecurityEvent(SecurityEvent event, AlloyMetadata metadata, Long eventTimeMillis) {
        return UniffiAsyncHelpers.uniffiRustCallAsync(
            callWithPointer((thisPtr) -> { return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_method_saasshieldsecurityeventops_log_security_event(
                thisPtr, FfiConverterTypeSecurityEvent.INSTANCE.lower(event), FfiConverterTypeAlloyMetadata.INSTANCE.lower(metadata), FfiConverterOptionalLong.INSTANCE.lower(eventTimeMillis)); }),
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_poll_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_complete_void,
            UniffiLib.INSTANCE::ffi_ironcore_alloy_rust_future_free_void,
            () -> {},
            new AlloyExceptionErrorHandler());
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
                throw new IllegalStateException("SaasShieldSecurityEventOps object has already been destroyed");
            if (c == Long.MAX_VALUE)
                throw new IllegalStateException("SaasShieldSecurityEventOps call counter would overflow");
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
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshieldsecurityeventops(this.pointer, status);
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
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshieldsecurityeventops(this.pointer, status);
        });
    }

}
