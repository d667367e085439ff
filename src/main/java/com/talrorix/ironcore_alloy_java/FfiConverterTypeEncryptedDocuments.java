/*
 * Wraps and unwraps EncryptedDocuments around its map by giving each operation to the converter
 * for a DocumentId-to-EncryptedDocument map, so the record adds no bytes of its own. lift and
 * lower move a whole RustBuffer across, while read, allocationSize and write share a position
 * inside a larger buffer, as when StandardEncryptBatchResult reads its successes before its
 * failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `EncryptedDocuments` through its map of `DocumentId` to `EncryptedDocument`.
 */
public enum FfiConverterTypeEncryptedDocuments implements FfiConverter<EncryptedDocuments, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public EncryptedDocuments lift(RustBuffer.ByValue buf) {
        return new EncryptedDocuments(FfiConverterMapTypeDocumentIdTypeEncryptedDocument.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(EncryptedDocuments v) {
        return FfiConverterMapTypeDocumentIdTypeEncryptedDocument.INSTANCE.lower(v.value());
    }

    @Override
    public EncryptedDocuments read(ByteBuffer buf) {
        return new EncryptedDocuments(FfiConverterMapTypeDocumentIdTypeEncryptedDocument.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(EncryptedDocuments v) {
        return FfiConverterMapTypeDocumentIdTypeEncryptedDocument.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(EncryptedDocuments v, ByteBuffer buf) {
        FfiConverterMapTypeDocumentIdTypeEncryptedDocument.INSTANCE.write(v.value(), buf);
    }
}
