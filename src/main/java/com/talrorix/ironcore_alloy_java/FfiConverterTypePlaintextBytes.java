/*
 * Moves PlaintextBytes between Java and native code by unwrapping or rewrapping the byte array it
 * holds. FfiConverterByteArray does all the encoding, sizing and buffer handling. The wrapper
 * itself contributes no bytes, so a PlaintextBytes and its raw array encode the same way.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextBytes` through the raw byte array it wraps.
 */
public enum FfiConverterTypePlaintextBytes implements FfiConverter<PlaintextBytes, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextBytes lift(RustBuffer.ByValue buf) {
        return new PlaintextBytes(FfiConverterByteArray.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextBytes v) {
        return FfiConverterByteArray.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextBytes read(ByteBuffer buf) {
        return new PlaintextBytes(FfiConverterByteArray.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextBytes v) {
        // The count comes unchanged from the array converter.
        return FfiConverterByteArray.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextBytes v, ByteBuffer buf) {
        FfiConverterByteArray.INSTANCE.write(v.value(), buf);
    }
}
