/*
 * Lays out a JNA structure with two slot references, postJson and then uniffiFree, in the order
 * the field order annotation fixes for native memory; the UniffiByValue subclass passes the pair
 * inline.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * JNA reads and writes fields in this order, so postJson always sits first in the native layout.
 */
@Structure.FieldOrder({ "postJson", "uniffiFree" })
public class UniffiVTableCallbackInterfaceHttpClient extends Structure {
    public UniffiCallbackInterfaceHttpClientMethod0 postJson = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    public UniffiVTableCallbackInterfaceHttpClient() {
    }

    public UniffiVTableCallbackInterfaceHttpClient(UniffiCallbackInterfaceHttpClientMethod0 postJson,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.postJson = postJson;
        this.uniffiFree = uniffiFree;
    }

    public static class UniffiByValue extends UniffiVTableCallbackInterfaceHttpClient implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceHttpClientMethod0 postJson,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(postJson, uniffiFree);
        }

    }

    // Copies both references; native memory sees them only after the next write.
    void uniffiSetValue(UniffiVTableCallbackInterfaceHttpClient other) {
        this.postJson = other.postJson;
        this.uniffiFree = other.uniffiFree;
    }

}
