/*
 * JNA callback like Method0 but carrying the plaintext fields buffer, followed by metadata,
 * completion callback, callback data and output future in that fixed positional order.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod1 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue plaintextFields, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
