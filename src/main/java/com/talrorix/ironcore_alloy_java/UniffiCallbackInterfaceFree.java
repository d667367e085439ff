package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

/**
 * Called by the native side when it drops its last reference to a Java-implemented object.
 */
interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long handle);
}
