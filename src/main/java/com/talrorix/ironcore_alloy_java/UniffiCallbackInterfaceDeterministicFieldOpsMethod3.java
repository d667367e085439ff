/*
 * JNA callback taking an encrypted fields buffer, metadata, completion callback, callback data and
 * output future; JNA matches these arguments strictly by their order.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod3 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue encryptedFields, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
