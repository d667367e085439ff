/*
 * JNA callback taking a buffer of fields to query with metadata, a completion callback, its data
 * value and an output future, in the positional order the native side expects.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod4 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue fieldsToQuery, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
