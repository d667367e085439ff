/*
 * Synchronous callback: it takes the object handle and an int id, writes its result into
 * uniffiOutReturn and reports the outcome through uniffiCallStatus.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod5 extends Callback {
            public void callback(
                long uniffiHandle,int id,RustBuffer uniffiOutReturn,UniffiRustCallStatus uniffiCallStatus
            );
        }
