/*
 * Reads and writes a VectorDecryptBatchResult by chaining two converters on one buffer:
 * PlaintextVectors for the successes and a VectorId-to-AlloyError map for the failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeVectorDecryptBatchResult implements FfiConverterRustBuffer<VectorDecryptBatchResult> {
    INSTANCE;

    @Override
    public VectorDecryptBatchResult read(ByteBuffer buf) {
        return new VectorDecryptBatchResult(
            FfiConverterTypePlaintextVectors.INSTANCE.read(buf),
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(VectorDecryptBatchResult value) {
        // The size is the sum of the two parts, because nothing separates them.
        return
            FfiConverterTypePlaintextVectors.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(VectorDecryptBatchResult value, ByteBuffer buf) {
        // The order must match read, because with no tag the reader finds where the failures begin
        // only after it has consumed the successes.
        FfiConverterTypePlaintextVectors.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
