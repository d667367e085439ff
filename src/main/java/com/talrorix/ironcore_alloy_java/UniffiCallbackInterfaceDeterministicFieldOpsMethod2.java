/*
 * JNA callback taking a single encrypted field buffer with metadata, a completion callback, its
 * data value and an output future, all matched to the native side by position.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod2 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue encryptedField, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
