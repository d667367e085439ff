package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Drives a native future: polls it until the native side reports it ready, then completes it,
 * lifts the result and frees the future. Nothing blocks; each step runs when the native side
 * calls back.
 */
final class UniffiAsyncHelpers {
    private UniffiAsyncHelpers() {
    }

    static final byte UNIFFI_RUST_FUTURE_POLL_READY = 0;

    static final UniffiHandleMap<CompletableFuture<Byte>> uniffiContinuationHandleMap = new UniffiHandleMap<>();

    // One callback for all futures; it stays reachable for as long as the class is loaded.
    static final UniffiRustFutureContinuationCallback uniffiRustFutureContinuationCallback =
        (data, pollResult) -> {
            CompletableFuture<Byte> waiting = uniffiContinuationHandleMap.remove(data);
            // Completed off the native thread, so no Java work runs inside the native callback.
            waiting.completeAsync(() -> pollResult);
        };

    @FunctionalInterface
    interface PollingFunction {
        void apply(long rustFuture, UniffiRustFutureContinuationCallback callback, long continuationHandle);
    }

    static <T, F, E extends Exception> CompletableFuture<T> uniffiRustCallAsync(
            long rustFuture,
            PollingFunction pollFunc,
            BiFunction<Long, UniffiRustCallStatus, F> completeFunc,
            Consumer<Long> freeFunc,
            Function<F, T> liftFunc,
            UniffiRustCallStatusErrorHandler<E> errorHandler) {
        CompletableFuture<T> result = new CompletableFuture<>();
        pollUntilReady(rustFuture, pollFunc).thenRun(() -> {
            try {
                F ffiResult = UniffiHelpers.uniffiRustCallWithError(errorHandler,
                    status -> completeFunc.apply(rustFuture, status));
                result.complete(liftFunc.apply(ffiResult));
            } catch (Throwable e) {
                result.completeExceptionally(e);
            } finally {
                freeFunc.accept(rustFuture);
            }
        });
        return result;
    }

    /** For native futures that yield no value. */
    static <E extends Exception> CompletableFuture<Void> uniffiRustCallAsync(
            long rustFuture,
            PollingFunction pollFunc,
            BiConsumer<Long, UniffiRustCallStatus> completeFunc,
            Consumer<Long> freeFunc,
            Runnable liftFunc,
            UniffiRustCallStatusErrorHandler<E> errorHandler) {
        return uniffiRustCallAsync(rustFuture, pollFunc, (future, status) -> {
            completeFunc.accept(future, status);
            return null;
        }, freeFunc, unused -> {
            liftFunc.run();
            return (Void) null;
        }, errorHandler);
    }

    private static CompletableFuture<Void> pollUntilReady(long rustFuture, PollingFunction pollFunc) {
        CompletableFuture<Byte> pollResult = new CompletableFuture<>();
        long handle = uniffiContinuationHandleMap.insert(pollResult);
        pollFunc.apply(rustFuture, uniffiRustFutureContinuationCallback, handle);
        return pollResult.thenCompose(ready -> ready == UNIFFI_RUST_FUTURE_POLL_READY
            ? CompletableFuture.completedFuture(null)
            : pollUntilReady(rustFuture, pollFunc));
    }
}
