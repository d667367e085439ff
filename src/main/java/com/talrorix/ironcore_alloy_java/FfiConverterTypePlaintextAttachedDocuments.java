/*
 * Carries a PlaintextAttachedDocuments across the native boundary as a map keyed by DocumentId.
 * Each call goes to the matching map converter, with the record wrapped or unwrapped around it.
 * Nothing is added before or after the map, so the encoded form and its size are exactly those of
 * the map.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextAttachedDocuments` through its map of `DocumentId` to
 * `PlaintextAttachedDocument`.
 */
public enum FfiConverterTypePlaintextAttachedDocuments implements FfiConverter<PlaintextAttachedDocuments, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextAttachedDocuments lift(RustBuffer.ByValue buf) {
        return new PlaintextAttachedDocuments(FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextAttachedDocuments v) {
        return FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextAttachedDocuments read(ByteBuffer buf) {
        // The map converter reads from buf directly, and this wrapper adds no framing of its own
        // to skip.
        return new PlaintextAttachedDocuments(FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextAttachedDocuments v) {
        return FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextAttachedDocuments v, ByteBuffer buf) {
        FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument.INSTANCE.write(v.value(), buf);
    }
}
