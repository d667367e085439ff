/*
 * Wraps and unwraps EncryptedFields around its map of FieldId to EncryptedField, and every
 * operation delegates to that map converter, so the record adds no bytes. lift and lower take or
 * produce a whole RustBuffer, while read, allocationSize and write advance a ByteBuffer shared
 * with whatever surrounds this value.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `EncryptedFields` through its map of `FieldId` to `EncryptedField`.
 */
public enum FfiConverterTypeEncryptedFields implements FfiConverter<EncryptedFields, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedFields lift(RustBuffer.ByValue buf) {
        return new EncryptedFields(FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedFields v) {
        return FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedFields read(ByteBuffer buf) {
        return new EncryptedFields(FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedFields v) {
        return FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedFields v, ByteBuffer buf) {
        FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.write(v.value(), buf);
    }
}
