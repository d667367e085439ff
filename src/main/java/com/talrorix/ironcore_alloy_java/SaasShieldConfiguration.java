/*
 * Wraps a native SaasShield configuration object built from a TSP URI, an API key, an optional
 * approximation factor and an HTTP client. It manages lifetime like other generated handles: a
 * counter starting at 1 for the owner, raised for each callWithPointer and lowered when the call
 * ends, and dropped once by close. The decrement that reaches zero runs the clean action that
 * frees the native object. Calls receive a cloned pointer, and newWithScalingFactor offers a
 * second native constructor that returns an instance through the type converter.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A struct containing all of the configuration information for interacting with the SaasShield TSP.
 *
 * <ul>
 *   <li>`tsp_uri` - The URI of the TSP to connect to.
 *   <li>`api_key` - The API key used to authenticate requests with the TSP.
 *   <li>`approximation_factor` - The factor that controls how the vector data is approximated.
 * </ul>
 */
public class SaasShieldConfiguration implements AutoCloseable, SaasShieldConfigurationInterface
{
    protected Pointer pointer;
    protected UniffiCleaner.Cleanable cleanable;

    /**
     * Guards close so only its first invocation gives up the owner's share of the counter.
     */
    private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Example: 1 idle, 2 during one call; close while that call runs leaves 1, and the call's
     * finishing decrement reaches 0 and cleans.
     */
    private AtomicLong callCounter = new AtomicLong(1);

    public SaasShieldConfiguration(Pointer pointer) {
        this.pointer = pointer;
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually use an object
     * constructed this way will fail.
     */
    @SuppressWarnings("UnusedDeclaration")
    public SaasShieldConfiguration(NoPointer noPointer) {
        this.pointer = null;
        // Pointer is null, so cleaning is a no-op and any call fails in uniffiClonePointer with
        // NullPointerException.
        this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
    }

    /**
     * The strings are lowered directly, while approximationFactor goes through the optional
     * converter and so may be null; native errors surface as AlloyException.
     */
    public SaasShieldConfiguration(String tspUri, String apiKey, Float approximationFactor, HttpClient httpClient) throws AlloyException {
        this(
            (Pointer) UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new(
                    FfiConverterString.INSTANCE.lower(tspUri),
                    FfiConverterString.INSTANCE.lower(apiKey),
                    FfiConverterOptionalFloat.INSTANCE.lower(approximationFactor),
                    FfiConverterTypeHttpClient.INSTANCE.lower(httpClient),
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
        // Frees immediately only when no call is in flight; otherwise the last finishing call
        // frees.
        if(this.wasDestroyed.compareAndSet(false,true) && callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public <R> R callWithPointer(Function<Pointer, R> block) {
        long c;
        // Retries the compare-and-set until the increment lands on an unchanged, nonzero count, so
        // no call can start after destruction.
        do {
            c = callCounter.get();
            if (c == 0L) {
                throw new IllegalStateException("SaasShieldConfiguration object has already been destroyed");
            }
            // Stops before the increment would overflow to a negative value.
            if (c == Long.MAX_VALUE) {
                throw new IllegalStateException("SaasShieldConfiguration call counter would overflow");
            }
        } while (!callCounter.compareAndSet(c, c + 1L));
        try {
            return block.apply(this.uniffiClonePointer());
        } finally {
            // In a finally block so the share is released even if the block throws.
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
     * Static, so it keeps only the pointer and no reference to the configuration object.
     */
    private static class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            // Skips freeing for NoPointer instances.
            if (pointer != null) {
                UniffiHelpers.uniffiRustCall(status -> {
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_saasshieldconfiguration(pointer,
                    status);
                    return null;
                });
            }
        }
    }

    Pointer uniffiClonePointer() {
        return UniffiHelpers.uniffiRustCall(status -> {
            // Throws inside the native-call wrapper before calling the clone function when there
            // is no pointer.
            if (pointer == null) { throw new NullPointerException(); }
            return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_saasshieldconfiguration(pointer,
            status);
        });
    }

    /**
     * Takes the same arguments as the public constructor but calls the new_with_scaling_factor
     * native constructor, and builds the result by lifting the returned value through
     * FfiConverterTypeSaasShieldConfiguration instead of chaining to the pointer constructor.
     */
    public static SaasShieldConfiguration newWithScalingFactor(String tspUri, String apiKey, Float approximationFactor, HttpClient httpClient) throws AlloyException {
        try {
            return FfiConverterTypeSaasShieldConfiguration.INSTANCE.lift(UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (status) ->
                UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new_with_scaling_factor(
                    FfiConverterString.INSTANCE.lower(tspUri),
                    FfiConverterString.INSTANCE.lower(apiKey),
                    FfiConverterOptionalFloat.INSTANCE.lower(approximationFactor),
                    FfiConverterTypeHttpClient.INSTANCE.lower(httpClient),
                    status
                )
            ));
        } catch (RuntimeException e) {
            // A RuntimeException whose cause is AlloyException or InternalException is unwrapped
            // and its cause thrown, so callers see the library's own exception types.
            if (AlloyException.class.isInstance(e.getCause())) {
                // Unwrap the AlloyException from the RuntimeException
                throw (AlloyException)e.getCause();
            } else if (InternalException.class.isInstance(e.getCause())) {
                // Unwrap the InternalException from the RuntimeException
                throw (InternalException)e.getCause();
            } else {
                // Any other RuntimeException, including one with a null cause, propagates
                // unchanged.
                throw e;
            }
        }
    }

}
