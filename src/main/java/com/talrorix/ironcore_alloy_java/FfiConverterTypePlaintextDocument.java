/*
 * Encodes a PlaintextDocument, a record around a map from FieldId to PlaintextBytes, by passing
 * each operation through to the map converter. Lift and lower build or consume a standalone
 * RustBuffer. Read and write act on a shared ByteBuffer, which is how PlaintextDocumentWithEdek
 * nests this type after its EDEK.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `PlaintextDocument` through its map of `FieldId` to
 * `PlaintextBytes`.
 */
public enum FfiConverterTypePlaintextDocument implements FfiConverter<PlaintextDocument, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextDocument lift(RustBuffer.ByValue buf) {
        return new PlaintextDocument(FfiConverterMapTypeFieldIdTypePlaintextBytes.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextDocument v) {
        return FfiConverterMapTypeFieldIdTypePlaintextBytes.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextDocument read(ByteBuffer buf) {
        // Wraps whatever map the converter decodes, so an empty map yields a document with no
        // fields.
        return new PlaintextDocument(FfiConverterMapTypeFieldIdTypePlaintextBytes.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextDocument v) {
        return FfiConverterMapTypeFieldIdTypePlaintextBytes.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextDocument v, ByteBuffer buf) {
        FfiConverterMapTypeFieldIdTypePlaintextBytes.INSTANCE.write(v.value(), buf);
    }
}
