/*
 * Converts an EdekWithKeyIdHeader by handing the byte array from value() to FfiConverterByteArray
 * for each operation. Reading or lifting wraps the resulting array in a new EdekWithKeyIdHeader.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts an `EdekWithKeyIdHeader` through the raw byte array it wraps.
 */
public enum FfiConverterTypeEdekWithKeyIdHeader implements FfiConverter<EdekWithKeyIdHeader, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EdekWithKeyIdHeader lift(RustBuffer.ByValue buf) {
        return new EdekWithKeyIdHeader(FfiConverterByteArray.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EdekWithKeyIdHeader v) {
        return FfiConverterByteArray.INSTANCE.lower(v.value());
    }

    @Override
    public EdekWithKeyIdHeader read(ByteBuffer buf) {
        return new EdekWithKeyIdHeader(FfiConverterByteArray.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EdekWithKeyIdHeader v) {
        // The size is whatever FfiConverterByteArray reports for the wrapped array, since nothing
        // is added around it. write likewise emits only the array's encoding.
        return FfiConverterByteArray.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EdekWithKeyIdHeader v, ByteBuffer buf) {
        FfiConverterByteArray.INSTANCE.write(v.value(), buf);
    }
}
