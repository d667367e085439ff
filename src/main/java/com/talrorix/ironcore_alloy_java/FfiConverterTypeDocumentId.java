/*
 * Converts a DocumentId by wrapping or unwrapping its value() string and delegating every
 * operation to FfiConverterString.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Top level it is the bare string; nested it is the string with its length.
 */
public enum FfiConverterTypeDocumentId implements FfiConverter<DocumentId, RustBuffer.ByValue> {
    INSTANCE;

    public DocumentId lift(RustBuffer.ByValue value) {
        // FfiConverterString.lift frees the incoming RustBuffer, so value must not be reused after
        // this call.
        return new DocumentId(FfiConverterString.INSTANCE.lift(value));
    }

    public RustBuffer.ByValue lower(DocumentId value) {
        return FfiConverterString.INSTANCE.lower(value.value());
    }

    public DocumentId read(ByteBuffer buf) {
        return new DocumentId(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(DocumentId value) {
        // A document id of "doc1" takes 4 + 4 = 8 bytes inside a buffer.
        return FfiConverterString.INSTANCE.allocationSize(value.value());
    }

    public void write(DocumentId value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.value(), buf);
    }
}
