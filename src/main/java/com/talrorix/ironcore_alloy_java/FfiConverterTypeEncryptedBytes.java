/*
 * Wraps and unwraps EncryptedBytes around a byte array by handing every operation to the
 * byte-array converter, so the wrapper and a plain array share one encoding. lift and lower take
 * or produce a whole RustBuffer, while read, allocationSize and write work at a shared position
 * inside a larger buffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `EncryptedBytes` through the raw byte array it wraps.
 */
public enum FfiConverterTypeEncryptedBytes implements FfiConverter<EncryptedBytes, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedBytes lift(RustBuffer.ByValue buf) {
        return new EncryptedBytes(FfiConverterByteArray.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedBytes v) {
        return FfiConverterByteArray.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedBytes read(ByteBuffer buf) {
        return new EncryptedBytes(FfiConverterByteArray.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedBytes v) {
        // The size is that of the bare array, because the wrapper writes nothing of its own.
        return FfiConverterByteArray.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedBytes v, ByteBuffer buf) {
        FfiConverterByteArray.INSTANCE.write(v.value(), buf);
    }
}
