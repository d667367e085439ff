package com.talrorix.ironcore_alloy_java;

/**
 * Loads the native library, refuses one built for another contract, and registers the vtables
 * through which it calls back into Java.
 */
final class UniffiLibInitializer {
    private UniffiLibInitializer() {
    }

    static UniffiLib load() {
        UniffiLib instance = NamespaceLibrary.loadIndirect("ironcore_alloy", UniffiLib.class);
        NamespaceLibrary.uniffiCheckContractApiVersion(instance);
        NamespaceLibrary.uniffiCheckApiChecksums(instance);
        // UniffiLib.INSTANCE is still being initialized here, so the vtable goes to instance.
        UniffiCallbackInterfaceHttpClient.register(instance);
        return instance;
    }
}
