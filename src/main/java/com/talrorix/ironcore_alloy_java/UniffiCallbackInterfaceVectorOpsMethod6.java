/*
 * Declares the JNA callback signature for this async method: the object handle, serialized
 * encryptedVectors, a metadata pointer and a serialized newTenantId go in. The future's outcome
 * goes to uniffiCallback, and uniffiOutReturn receives its handle.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceVectorOpsMethod6 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue encryptedVectors, Pointer metadata, RustBuffer.ByValue newTenantId, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
