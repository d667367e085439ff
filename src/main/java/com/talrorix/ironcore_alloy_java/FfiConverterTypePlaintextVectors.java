/*
 * Converts PlaintextVectors, a record over a map from VectorId to PlaintextVector, by delegating
 * every operation to the map converter and wrapping or unwrapping the record at the edges. The
 * record adds no bytes, so its encoded form and size are those of the map.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextVectors` through its map of `VectorId` to `PlaintextVector`.
 */
public enum FfiConverterTypePlaintextVectors implements FfiConverter<PlaintextVectors, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextVectors lift(RustBuffer.ByValue buf) {
        return new PlaintextVectors(FfiConverterMapTypeVectorIdTypePlaintextVector.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextVectors v) {
        // Lowers only the inner map, so the resulting RustBuffer holds nothing else.
        return FfiConverterMapTypeVectorIdTypePlaintextVector.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextVectors read(ByteBuffer buf) {
        return new PlaintextVectors(FfiConverterMapTypeVectorIdTypePlaintextVector.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextVectors v) {
        return FfiConverterMapTypeVectorIdTypePlaintextVector.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextVectors v, ByteBuffer buf) {
        FfiConverterMapTypeVectorIdTypePlaintextVector.INSTANCE.write(v.value(), buf);
    }
}
