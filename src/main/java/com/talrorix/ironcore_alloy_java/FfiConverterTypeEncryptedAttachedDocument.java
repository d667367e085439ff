/*
 * Converts an EncryptedAttachedDocument by passing its value() to FfiConverterTypeEncryptedBytes
 * and wrapping what comes back. Both its whole-buffer form and its nested form are therefore
 * exactly those of EncryptedBytes.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts an `EncryptedAttachedDocument` through the `EncryptedBytes` it wraps.
 */
public enum FfiConverterTypeEncryptedAttachedDocument implements FfiConverter<EncryptedAttachedDocument, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedAttachedDocument lift(RustBuffer.ByValue buf) {
        return new EncryptedAttachedDocument(FfiConverterTypeEncryptedBytes.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedAttachedDocument v) {
        return FfiConverterTypeEncryptedBytes.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedAttachedDocument read(ByteBuffer buf) {
        // read consumes only the EncryptedBytes encoding, so reading of any enclosing structure
        // continues right after it.
        return new EncryptedAttachedDocument(FfiConverterTypeEncryptedBytes.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedAttachedDocument v) {
        // The wrapper itself adds nothing to the size.
        return FfiConverterTypeEncryptedBytes.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedAttachedDocument v, ByteBuffer buf) {
        FfiConverterTypeEncryptedBytes.INSTANCE.write(v.value(), buf);
    }
}
