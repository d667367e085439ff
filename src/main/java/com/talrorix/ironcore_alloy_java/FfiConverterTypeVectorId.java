/*
 * Converts a VectorId by unwrapping it to its string and delegating each operation to the string
 * converter, so a vector id and a plain string share one encoding.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Top level it is the bare string; nested it is the string with its length.
 */
public enum FfiConverterTypeVectorId implements FfiConverter<VectorId, RustBuffer.ByValue> {
    INSTANCE;

    public VectorId lift(RustBuffer.ByValue value) {
        return new VectorId(FfiConverterString.INSTANCE.lift(value));
    }

    public RustBuffer.ByValue lower(VectorId value) {
        return FfiConverterString.INSTANCE.lower(value.value());
    }

    public VectorId read(ByteBuffer buf) {
        return new VectorId(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(VectorId value) {
        // The size is that of the bare string, because the wrapper writes nothing.
        return FfiConverterString.INSTANCE.allocationSize(value.value());
    }

    public void write(VectorId value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.value(), buf);
    }
}
