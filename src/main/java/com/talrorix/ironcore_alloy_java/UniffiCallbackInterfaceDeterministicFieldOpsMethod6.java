/*
 * JNA callback signature the native side invokes with an object handle, two RustBuffer paths and a
 * metadata pointer; like postJson, implementations fill uniffiOutReturn and later call
 * uniffiCallback.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod6 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue secretPath, RustBuffer.ByValue derivationPath, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
