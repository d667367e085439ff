/*
 * Serializes a DeterministicRotateResult as a map of FieldId to EncryptedField for the successes,
 * then a map of FieldId to AlloyError for the failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeDeterministicRotateResult implements FfiConverterRustBuffer<DeterministicRotateResult> {
    INSTANCE;

    @Override
    public DeterministicRotateResult read(ByteBuffer buf) {
        // Successes are read before failures because constructor arguments are evaluated left to
        // right.
        return new DeterministicRotateResult(
            FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.read(buf),
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(DeterministicRotateResult value) {
        // No bytes sit between or around the two maps, so their sizes simply add.
        return
            FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(DeterministicRotateResult value, ByteBuffer buf) {
        FfiConverterMapTypeFieldIdTypeEncryptedField.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
