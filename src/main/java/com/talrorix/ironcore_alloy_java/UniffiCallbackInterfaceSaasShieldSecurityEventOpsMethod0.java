/*
 * Declares the JNA callback signature the native side invokes for this async method: the object
 * handle, the serialized event, a metadata pointer, the eventTimeMillis buffer, the completion
 * function and its data, and an out-parameter for the Java future.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceSaasShieldSecurityEventOpsMethod0 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue event, Pointer metadata, RustBuffer.ByValue eventTimeMillis, 
                Pointer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
