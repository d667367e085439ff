package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

/**
 * Called by the native side to release a Java future it was handed, cancelling it if unfinished.
 */
interface UniffiForeignFutureFree extends Callback {
    void callback(long handle);
}
