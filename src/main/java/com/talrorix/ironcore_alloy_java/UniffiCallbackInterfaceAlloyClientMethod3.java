package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceAlloyClientMethod3 extends Callback {
            /**
             * uniffiOutReturn comes before dataStream, and that order must match the native side
             * exactly.
             */
            public void callback(
                long uniffiHandle,RustBuffer.ByValue uniffiOutReturn,RustBuffer dataStream,UniffiRustCallStatus uniffiCallStatus
            );
        }
