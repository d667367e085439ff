/*
 * Reads and writes a VectorEncryptBatchResult by chaining two converters on one buffer:
 * EncryptedVectors for the successes and a VectorId-to-AlloyError map for the failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeVectorEncryptBatchResult implements FfiConverterRustBuffer<VectorEncryptBatchResult> {
    INSTANCE;

    @Override
    public VectorEncryptBatchResult read(ByteBuffer buf) {
        return new VectorEncryptBatchResult(
            FfiConverterTypeEncryptedVectors.INSTANCE.read(buf),
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(VectorEncryptBatchResult value) {
        // The size is the sum of the two parts, because nothing separates them.
        return
            FfiConverterTypeEncryptedVectors.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(VectorEncryptBatchResult value, ByteBuffer buf) {
        // The order must match read, because with no tag the reader finds where the failures begin
        // only after it has consumed the successes.
        FfiConverterTypeEncryptedVectors.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
