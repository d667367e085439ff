package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;

interface UniffiCallbackInterfaceAlloyClientMethod2 extends Callback {
            /**
             * Takes an extra int keyId before uniffiOutReturn. JNA passes the parameters strictly
             * by position.
             */
            public void callback(
                long uniffiHandle,int keyId,RustBuffer uniffiOutReturn,UniffiRustCallStatus uniffiCallStatus
            );
        }
