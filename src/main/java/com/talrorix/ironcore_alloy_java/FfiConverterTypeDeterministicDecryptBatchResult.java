/*
 * Serializes a DeterministicDecryptBatchResult as its successes, through
 * FfiConverterTypePlaintextFields, followed immediately by its failures, through the
 * FieldId-to-AlloyError map converter.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeDeterministicDecryptBatchResult implements FfiConverterRustBuffer<DeterministicDecryptBatchResult> {
    INSTANCE;

    @Override
    public DeterministicDecryptBatchResult read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so successes are read before
        // failures, which matches the order write uses.
        return new DeterministicDecryptBatchResult(
            FfiConverterTypePlaintextFields.INSTANCE.read(buf),
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(DeterministicDecryptBatchResult value) {
        // The total is just the sum of the two parts, since nothing else is written.
        return
            FfiConverterTypePlaintextFields.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(DeterministicDecryptBatchResult value, ByteBuffer buf) {
        FfiConverterTypePlaintextFields.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeFieldIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
