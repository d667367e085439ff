/*
 * Serializes a PlaintextDocumentWithEdek as two values laid end to end in one buffer: the EDEK
 * header first, then the plaintext document. Read, allocationSize and write must all follow that
 * same order, because this converter writes no tag or separator between the parts.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `PlaintextDocumentWithEdek`: its EDEK followed by its plaintext document.
 */
public enum FfiConverterTypePlaintextDocumentWithEdek implements FfiConverterRustBuffer<PlaintextDocumentWithEdek> {
    INSTANCE;

    @Override
    public PlaintextDocumentWithEdek read(ByteBuffer buf) {
        return new PlaintextDocumentWithEdek(
            FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.read(buf),
            FfiConverterTypePlaintextDocument.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(PlaintextDocumentWithEdek value) {
        return 
            FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.allocationSize(value.edek()) +
            FfiConverterTypePlaintextDocument.INSTANCE.allocationSize(value.document());
    }

    @Override
    public void write(PlaintextDocumentWithEdek value, ByteBuffer buf) {
            // Writing the document before the EDEK would make read decode the document's bytes as
            // an EDEK.
            FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.write(value.edek(), buf);
            FfiConverterTypePlaintextDocument.INSTANCE.write(value.document(), buf);
    }
}
