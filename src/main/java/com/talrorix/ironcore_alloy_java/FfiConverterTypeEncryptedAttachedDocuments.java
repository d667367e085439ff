/*
 * Converts EncryptedAttachedDocuments by passing its value() map to
 * FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument and wrapping the map that comes back.
 * Each of the five operations is a one-line delegation, so the wire form is the map converter's
 * own.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `EncryptedAttachedDocuments` through its map of `DocumentId` to
 * `EncryptedAttachedDocument`.
 */
public enum FfiConverterTypeEncryptedAttachedDocuments implements FfiConverter<EncryptedAttachedDocuments, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedAttachedDocuments lift(RustBuffer.ByValue buf) {
        // Everything lift does with buf, including any freeing, happens inside the map converter's
        // lift.
        return new EncryptedAttachedDocuments(FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedAttachedDocuments v) {
        return FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedAttachedDocuments read(ByteBuffer buf) {
        return new EncryptedAttachedDocuments(FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedAttachedDocuments v) {
        // The wrapper adds no bytes of its own, so this size and the output of write are exactly
        // the map's.
        return FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedAttachedDocuments v, ByteBuffer buf) {
        FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.write(v.value(), buf);
    }
}
