/*
 * Lays out a JNA structure holding five slot references, in order getEdekType, getPayloadType,
 * createKeyIdHeader, decomposeKeyIdHeader and uniffiFree. An instance is filled either by the full
 * constructor or by the UniffiByValue subclass, which forwards to it unchanged. uniffiSetValue
 * copies every slot from another instance.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * JNA lays out fields in native memory in exactly this order, so each name must match a declared
 * field, and reordering the list moves every slot to a different offset.
 */
@Structure.FieldOrder({ "getEdekType", "getPayloadType", "createKeyIdHeader", "decomposeKeyIdHeader", "uniffiFree" })
public class UniffiVTableCallbackInterfaceAlloyClient extends Structure {
    public UniffiCallbackInterfaceAlloyClientMethod0 getEdekType = null;
    public UniffiCallbackInterfaceAlloyClientMethod1 getPayloadType = null;
    public UniffiCallbackInterfaceAlloyClientMethod2 createKeyIdHeader = null;
    public UniffiCallbackInterfaceAlloyClientMethod3 decomposeKeyIdHeader = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    // JNA needs a public no-argument constructor to create instances itself; all five slots then
    // stay null until assigned.
    public UniffiVTableCallbackInterfaceAlloyClient() {
    }

    public UniffiVTableCallbackInterfaceAlloyClient(UniffiCallbackInterfaceAlloyClientMethod0 getEdekType,
        UniffiCallbackInterfaceAlloyClientMethod1 getPayloadType,
        UniffiCallbackInterfaceAlloyClientMethod2 createKeyIdHeader,
        UniffiCallbackInterfaceAlloyClientMethod3 decomposeKeyIdHeader,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.getEdekType = getEdekType;
        this.getPayloadType = getPayloadType;
        this.createKeyIdHeader = createKeyIdHeader;
        this.decomposeKeyIdHeader = decomposeKeyIdHeader;
        this.uniffiFree = uniffiFree;
    }

    // Implementing Structure.ByValue makes JNA pass or return the whole table inline, rather than
    // as a pointer, wherever this subclass appears in a native signature.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceAlloyClient implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceAlloyClientMethod0 getEdekType,
        UniffiCallbackInterfaceAlloyClientMethod1 getPayloadType,
        UniffiCallbackInterfaceAlloyClientMethod2 createKeyIdHeader,
        UniffiCallbackInterfaceAlloyClientMethod3 decomposeKeyIdHeader,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(getEdekType, getPayloadType, createKeyIdHeader, decomposeKeyIdHeader, uniffiFree);
        }

    }

    // Copies the references only, so both instances then share the same slot objects; as with any
    // JNA field change, native memory reflects them only after the next write of this structure.
    void uniffiSetValue(UniffiVTableCallbackInterfaceAlloyClient other) {
        this.getEdekType = other.getEdekType;
        this.getPayloadType = other.getPayloadType;
        this.createKeyIdHeader = other.createKeyIdHeader;
        this.decomposeKeyIdHeader = other.decomposeKeyIdHeader;
        this.uniffiFree = other.uniffiFree;
    }

}
