/*
 * Serializes a PlaintextAttachedDocument across the native boundary by delegating every operation
 * to the PlaintextBytes converter, so the wrapper adds no bytes of its own and encodes exactly as
 * the bytes it holds. Lift and lower handle a whole RustBuffer, while read, allocationSize and
 * write work inside a larger ByteBuffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `PlaintextAttachedDocument` through the `PlaintextBytes` it wraps.
 */
public enum FfiConverterTypePlaintextAttachedDocument implements FfiConverter<PlaintextAttachedDocument, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextAttachedDocument lift(RustBuffer.ByValue buf) {
        return new PlaintextAttachedDocument(FfiConverterTypePlaintextBytes.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextAttachedDocument v) {
        return FfiConverterTypePlaintextBytes.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextAttachedDocument read(ByteBuffer buf) {
        return new PlaintextAttachedDocument(FfiConverterTypePlaintextBytes.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextAttachedDocument v) {
        // The size equals that of the wrapped bytes, because write emits nothing beyond them.
        return FfiConverterTypePlaintextBytes.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextAttachedDocument v, ByteBuffer buf) {
        FfiConverterTypePlaintextBytes.INSTANCE.write(v.value(), buf);
    }
}
