/*
 * Wraps and unwraps GenerateFieldQueryResult around its map of FieldId to lists of EncryptedField,
 * delegating every operation to that map converter so the record contributes no bytes. lift and
 * lower move a whole RustBuffer across, while read, allocationSize and write work at a shared
 * position in a larger buffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `GenerateFieldQueryResult` through its map of `FieldId` to lists of
 * `EncryptedField`.
 */
public enum FfiConverterTypeGenerateFieldQueryResult implements FfiConverter<GenerateFieldQueryResult, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public GenerateFieldQueryResult lift(RustBuffer.ByValue buf) {
        return new GenerateFieldQueryResult(FfiConverterMapTypeFieldIdSequenceTypeEncryptedField.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(GenerateFieldQueryResult v) {
        return FfiConverterMapTypeFieldIdSequenceTypeEncryptedField.INSTANCE.lower(v.value());
    }

    @Override
    public GenerateFieldQueryResult read(ByteBuffer buf) {
        return new GenerateFieldQueryResult(FfiConverterMapTypeFieldIdSequenceTypeEncryptedField.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(GenerateFieldQueryResult v) {
        // The size comes entirely from the map converter, which must agree with the bytes that its
        // write produces.
        return FfiConverterMapTypeFieldIdSequenceTypeEncryptedField.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(GenerateFieldQueryResult v, ByteBuffer buf) {
        FfiConverterMapTypeFieldIdSequenceTypeEncryptedField.INSTANCE.write(v.value(), buf);
    }
}
