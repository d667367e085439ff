package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

interface UniffiCallbackInterfaceDeterministicFieldOpsMethod5 extends Callback {
            /**
             * newTenantId sits between metadata and uniffiCallback. Because JNA binds by position,
             * that order must stay as declared.
             */
            public void callback(
                long uniffiHandle, RustBuffer.ByValue encryptedFields, Pointer metadata, RustBuffer.ByValue newTenantId, 
                UniffiForeignFutureCompleteRustBuffer uniffiCallback, 
                long uniffiCallbackData, 
                UniffiForeignFuture uniffiOutReturn
            );
        }
