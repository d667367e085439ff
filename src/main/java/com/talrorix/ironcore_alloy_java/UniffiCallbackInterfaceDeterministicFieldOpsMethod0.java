/*
 * JNA callback taking a handle, one plaintext field buffer, a metadata pointer, a completion
 * callback with its data value and an output future; parameters bind by position.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod0 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue plaintextField, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
