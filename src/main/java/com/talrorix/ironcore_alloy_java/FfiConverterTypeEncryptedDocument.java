/*
 * Reads an EncryptedDocument by calling two converters in turn on the same buffer, so each one
 * consumes its own bytes and advances the position for the next. The EDEK converter must therefore
 * run before the map converter in read, allocationSize and write alike.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts an `EncryptedDocument`: its EDEK followed by its map of encrypted fields.
 */
public enum FfiConverterTypeEncryptedDocument implements FfiConverterRustBuffer<EncryptedDocument> {
    INSTANCE;

    @Override
    public EncryptedDocument read(ByteBuffer buf) {
        return new EncryptedDocument(
            FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.read(buf),
            FfiConverterMapTypeFieldIdTypeEncryptedBytes.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(EncryptedDocument value) {
        // The total is the sum of both parts, because write places them back to back with nothing
        // between them.
        return
            FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.allocationSize(value.edek()) +
            FfiConverterMapTypeFieldIdTypeEncryptedBytes.INSTANCE.allocationSize(value.document());
    }

    @Override
    public void write(EncryptedDocument value, ByteBuffer buf) {
        // Written first to match read; swapping these two lines would make read parse field bytes
        // as an EDEK.
        FfiConverterTypeEdekWithKeyIdHeader.INSTANCE.write(value.edek(), buf);
        FfiConverterMapTypeFieldIdTypeEncryptedBytes.INSTANCE.write(value.document(), buf);
    }
}
