/*
 * Converts PlaintextDocumentsWithEdeks, a record over a map from DocumentId to
 * PlaintextDocumentWithEdek, purely by delegating to the map converter. Its encoding is that map's
 * encoding with nothing added. Lift and lower deal with a RustBuffer of their own, while read,
 * allocationSize and write operate on a ByteBuffer shared with surrounding values.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts `PlaintextDocumentsWithEdeks` through its map of `DocumentId` to
 * `PlaintextDocumentWithEdek`.
 */
public enum FfiConverterTypePlaintextDocumentsWithEdeks implements FfiConverter<PlaintextDocumentsWithEdeks, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public PlaintextDocumentsWithEdeks lift(RustBuffer.ByValue buf) {
        return new PlaintextDocumentsWithEdeks(FfiConverterMapTypeDocumentIdTypePlaintextDocumentWithEdek.INSTANCE.lift(buf));
    }

    @Override
    public RustBuffer.ByValue lower(PlaintextDocumentsWithEdeks v) {
        return FfiConverterMapTypeDocumentIdTypePlaintextDocumentWithEdek.INSTANCE.lower(v.value());
    }

    @Override
    public PlaintextDocumentsWithEdeks read(ByteBuffer buf) {
        return new PlaintextDocumentsWithEdeks(FfiConverterMapTypeDocumentIdTypePlaintextDocumentWithEdek.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(PlaintextDocumentsWithEdeks v) {
        // This must stay equal to the number of bytes write produces. It does, because it asks the
        // same map converter that write uses.
        return FfiConverterMapTypeDocumentIdTypePlaintextDocumentWithEdek.INSTANCE.allocationSize(v.value());
    }

    @Override
    public void write(PlaintextDocumentsWithEdeks v, ByteBuffer buf) {
        FfiConverterMapTypeDocumentIdTypePlaintextDocumentWithEdek.INSTANCE.write(v.value(), buf);
    }
}
