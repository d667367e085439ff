/*
 * Wraps and unwraps GenerateVectorQueryResult around its map of VectorId to lists of
 * EncryptedVector, delegating every operation to that map converter so the record contributes no
 * bytes. lift and lower move a whole RustBuffer across, while read, allocationSize and write work
 * at a shared position in a larger buffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `GenerateVectorQueryResult` through its map of `VectorId` to lists of
 * `EncryptedVector`.
 */
public enum FfiConverterTypeGenerateVectorQueryResult implements FfiConverter<GenerateVectorQueryResult, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public GenerateVectorQueryResult lift(RustBuffer.ByValue buf) {
        return new GenerateVectorQueryResult(FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(GenerateVectorQueryResult v) {
        return FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector.INSTANCE.lower(v.value());
    }

    @Override
    public GenerateVectorQueryResult read(ByteBuffer buf) {
        return new GenerateVectorQueryResult(FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(GenerateVectorQueryResult v) {
        // The size comes entirely from the map converter, which must agree with the bytes that its
        // write produces.
        return FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(GenerateVectorQueryResult v, ByteBuffer buf) {
        FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector.INSTANCE.write(v.value(), buf);
    }
}
