/*
 * Encodes a batch rekey result as two maps keyed by DocumentId and written back to back. The first
 * maps successful documents to their EncryptedAttachedDocument, and the second maps failed ones to
 * an AlloyError. Read, allocationSize and write keep this order, and the size is the sum of both
 * maps' sizes.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/** Converts a `RekeyAttachedDocumentsBatchResult`: its successes followed by its failures. */
public enum FfiConverterTypeRekeyAttachedDocumentsBatchResult implements FfiConverterRustBuffer<RekeyAttachedDocumentsBatchResult> {
    INSTANCE;

    @Override
    public RekeyAttachedDocumentsBatchResult read(ByteBuffer buf) {
        return new RekeyAttachedDocumentsBatchResult(
            FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.read(buf),
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(RekeyAttachedDocumentsBatchResult value) {
        return 
            FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(RekeyAttachedDocumentsBatchResult value, ByteBuffer buf) {
            // Successes must be written before failures, matching the order in which read decodes
            // them.
            FfiConverterMapTypeDocumentIdTypeEncryptedAttachedDocument.INSTANCE.write(value.successes(), buf);
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
