package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

/**
 * The native completion that a Java future calls once with its outcome.
 */
interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    void callback(long callbackData, UniffiForeignFutureStructRustBuffer.UniffiByValue result);
}
