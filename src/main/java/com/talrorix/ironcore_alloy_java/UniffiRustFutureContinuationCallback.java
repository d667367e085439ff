package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

/**
 * Called by the native side when a polled future is ready (pollResult 0) or should be polled
 * again (1); data is the value handed to poll.
 */
interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}
