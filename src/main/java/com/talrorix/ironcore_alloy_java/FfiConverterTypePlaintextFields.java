/*
 * Converts PlaintextFields, a record around a map from FieldId to PlaintextField, by forwarding
 * each call to the map converter and wrapping or unwrapping the record. The encoding is the map's
 * own with no extra bytes, so sizes and offsets come straight from the map converter.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextFields` through its map of `FieldId` to `PlaintextField`.
 */
public enum FfiConverterTypePlaintextFields implements FfiConverter<PlaintextFields, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextFields lift(RustBuffer.ByValue buf) {
        return new PlaintextFields(FfiConverterMapTypeFieldIdTypePlaintextField.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextFields v) {
        return FfiConverterMapTypeFieldIdTypePlaintextField.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextFields read(ByteBuffer buf) {
        return new PlaintextFields(FfiConverterMapTypeFieldIdTypePlaintextField.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextFields v) {
        // Returns the map's size unchanged, because the record adds nothing.
        return FfiConverterMapTypeFieldIdTypePlaintextField.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextFields v, ByteBuffer buf) {
        FfiConverterMapTypeFieldIdTypePlaintextField.INSTANCE.write(v.value(), buf);
    }
}
