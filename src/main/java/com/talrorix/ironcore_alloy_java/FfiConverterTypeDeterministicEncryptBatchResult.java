/*
 * Serializes a DeterministicEncryptBatchResult as its encrypted-field successes followed by its
 * FieldId-to-AlloyError failures, each handled by its own converter.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeDeterministicEncryptBatchResult implements FfiConverterRustBuffer<DeterministicEncryptBatchResult> {
    INSTANCE;

    @Override
    public DeterministicEncryptBatchResult read(ByteBuffer buf) {
        // Arguments are evaluated left to right, so the successes come off the buffer first, in
        // the same order write puts them in.
        return new DeterministicEncryptBatchResult(
            FfiConverterTypeEncryptedFields.INSTANCE.read(buf),
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(DeterministicEncryptBatchResult value) {
        return
            FfiConverterTypeEncryptedFields.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(DeterministicEncryptBatchResult value, ByteBuffer buf) {
        // Reversing these two writes would throw read out of step, because no tag tells the parts
        // apart.
        FfiConverterTypeEncryptedFields.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
