package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceHttpClientMethod0 extends Callback {
    /**
     * postJson: url and jsonBody are bare UTF-8, headers a serialized map. The Java future's outcome
     * goes to uniffiCallback with uniffiCallbackData; uniffiOutReturn receives its handle.
     */
    public void callback(
        long uniffiHandle, RustBuffer.ByValue url, RustBuffer.ByValue jsonBody, RustBuffer.ByValue headers,
        UniffiForeignFutureCompleteRustBuffer uniffiCallback,
        long uniffiCallbackData,
        UniffiForeignFuture uniffiOutReturn
    );
}
