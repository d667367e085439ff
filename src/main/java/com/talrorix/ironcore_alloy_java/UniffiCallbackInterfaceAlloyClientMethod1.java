/*
 * Same shape as Method0: a handle, an output RustBuffer and a call status, bound by position.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceAlloyClientMethod1 extends Callback {
            public void callback(
                long uniffiHandle,RustBuffer uniffiOutReturn,UniffiRustCallStatus uniffiCallStatus
            );
        }
