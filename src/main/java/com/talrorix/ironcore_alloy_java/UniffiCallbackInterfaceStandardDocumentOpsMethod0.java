/*
 * Declares the JNA callback signature for this async method: the object handle, a serialized
 * plaintextDocument and a metadata pointer go in. The future's outcome goes to uniffiCallback with
 * uniffiCallbackData, and uniffiOutReturn receives its handle.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceStandardDocumentOpsMethod0 extends Callback {
            public void callback(
                long uniffiHandle, RustBuffer.ByValue plaintextDocument, Pointer metadata, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
