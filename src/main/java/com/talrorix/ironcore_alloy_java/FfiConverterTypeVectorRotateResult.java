/*
 * Reads and writes a VectorRotateResult as a VectorId-to-EncryptedVector map followed by a
 * VectorId-to-AlloyError map on one shared buffer. The successes use the same map converter that
 * EncryptedVectors delegates to, so their bytes match that wrapper's.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeVectorRotateResult implements FfiConverterRustBuffer<VectorRotateResult> {
    INSTANCE;

    @Override
    public VectorRotateResult read(ByteBuffer buf) {
        return new VectorRotateResult(
            FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.read(buf),
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(VectorRotateResult value) {
        // The size is the sum of the two maps, because nothing separates them.
        return
            FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(VectorRotateResult value, ByteBuffer buf) {
        // The order must match read, because the failures map starts right where the successes
        // end.
        FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeVectorIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
