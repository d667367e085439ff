package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceAlloyClientMethod3 extends Callback {
            /**
             * headerBytes comes before uniffiOutReturn, and that order must match the native side
             * exactly.
             */
            public void callback(
                long uniffiHandle,RustBuffer.ByValue headerBytes,RustBuffer uniffiOutReturn,UniffiRustCallStatus uniffiCallStatus
            );
        }
