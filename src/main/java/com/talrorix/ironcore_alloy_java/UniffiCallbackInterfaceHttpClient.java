package com.talrorix.ironcore_alloy_java;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * The vtable through which the native side calls a Java HttpClient. It is registered once, when
 * the library loads, and kept here so JNA's callback stubs stay reachable.
 */
final class UniffiCallbackInterfaceHttpClient {
    private UniffiCallbackInterfaceHttpClient() {
    }

    // Java futures handed to the native side, until it frees them.
    static final UniffiHandleMap<CompletableFuture<String>> uniffiForeignFutureHandleMap = new UniffiHandleMap<>();

    static final UniffiForeignFutureFree uniffiForeignFutureFree =
        handle -> uniffiForeignFutureHandleMap.remove(handle).cancel(true);

    static final UniffiCallbackInterfaceHttpClientMethod0 postJson =
        (uniffiHandle, url, jsonBody, headers, uniffiCallback, uniffiCallbackData, uniffiOutReturn) -> {
            HttpClient uniffiObj = FfiConverterTypeHttpClient.INSTANCE.handleMap.get(uniffiHandle);
            CompletableFuture<String> job;
            try {
                job = uniffiObj.postJson(FfiConverterString.INSTANCE.lift(url),
                    FfiConverterString.INSTANCE.lift(jsonBody), FfiConverterMapStringString.INSTANCE.lift(headers));
            } catch (RuntimeException e) {
                job = CompletableFuture.failedFuture(e);
            }
            uniffiOutReturn.handle = uniffiForeignFutureHandleMap.insert(job);
            uniffiOutReturn.free = uniffiForeignFutureFree;
            uniffiOutReturn.write();
            job.whenComplete((body, failure) -> uniffiCallback.callback(uniffiCallbackData, outcome(body, failure)));
        };

    static final UniffiCallbackInterfaceFree uniffiFree =
        handle -> FfiConverterTypeHttpClient.INSTANCE.handleMap.remove(handle);

    // Passed by reference: the native side keeps the pointer, so this memory must outlive it.
    static final UniffiVTableCallbackInterfaceHttpClient vtable =
        new UniffiVTableCallbackInterfaceHttpClient(postJson, uniffiFree);

    static void register(UniffiLib lib) {
        lib.uniffi_ironcore_alloy_fn_init_callback_vtable_httpclient(vtable);
    }

    // An AlloyException travels as a call error of that type; any other failure as an unexpected
    // error carrying its text.
    private static UniffiForeignFutureStructRustBuffer.UniffiByValue outcome(String body, Throwable failure) {
        if (failure == null) {
            return new UniffiForeignFutureStructRustBuffer.UniffiByValue(FfiConverterString.INSTANCE.lower(body),
                UniffiRustCallStatus.create(UniffiRustCallStatus.UNIFFI_CALL_SUCCESS, new RustBuffer.ByValue()));
        }
        Throwable cause = failure instanceof CompletionException && failure.getCause() != null ? failure.getCause() : failure;
        UniffiRustCallStatus.ByValue status = cause instanceof AlloyException e
            ? UniffiRustCallStatus.create(UniffiRustCallStatus.UNIFFI_CALL_ERROR, FfiConverterTypeAlloyError.INSTANCE.lower(e))
            : UniffiRustCallStatus.create(UniffiRustCallStatus.UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.INSTANCE.lower(cause.toString()));
        return new UniffiForeignFutureStructRustBuffer.UniffiByValue(new RustBuffer.ByValue(), status);
    }
}
