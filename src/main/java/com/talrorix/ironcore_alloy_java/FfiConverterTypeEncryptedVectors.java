/*
 * Wraps and unwraps EncryptedVectors around its map of VectorId to EncryptedVector, giving every
 * operation to that map converter so the wrapper adds no bytes. lift and lower handle a whole
 * RustBuffer, while read, allocationSize and write work inside a larger buffer, as when
 * VectorEncryptBatchResult reads its successes ahead of its failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `EncryptedVectors` through its map of `VectorId` to `EncryptedVector`.
 */
public enum FfiConverterTypeEncryptedVectors implements FfiConverter<EncryptedVectors, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedVectors lift(RustBuffer.ByValue buf) {
        return new EncryptedVectors(FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedVectors v) {
        return FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedVectors read(ByteBuffer buf) {
        return new EncryptedVectors(FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedVectors v) {
        return FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedVectors v, ByteBuffer buf) {
        FfiConverterMapTypeVectorIdTypeEncryptedVector.INSTANCE.write(v.value(), buf);
    }
}
