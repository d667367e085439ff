/*
 * Converts a PlaintextDocuments, a record holding a map from DocumentId to PlaintextDocument, by
 * delegating every lift, lower, read, write and size call to that map's converter. The record adds
 * no framing, so each document inside is encoded by the map converter rather than here.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextDocuments` through its map of `DocumentId` to
 * `PlaintextDocument`.
 */
public enum FfiConverterTypePlaintextDocuments implements FfiConverter<PlaintextDocuments, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextDocuments lift(RustBuffer.ByValue buf) {
        return new PlaintextDocuments(FfiConverterMapTypeDocumentIdTypePlaintextDocument.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextDocuments v) {
        return FfiConverterMapTypeDocumentIdTypePlaintextDocument.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextDocuments read(ByteBuffer buf) {
        // Decodes the whole map in one call and wraps it, so no per-entry work happens here.
        return new PlaintextDocuments(FfiConverterMapTypeDocumentIdTypePlaintextDocument.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextDocuments v) {
        return FfiConverterMapTypeDocumentIdTypePlaintextDocument.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextDocuments v, ByteBuffer buf) {
        FfiConverterMapTypeDocumentIdTypePlaintextDocument.INSTANCE.write(v.value(), buf);
    }
}
