/*
 * Serialises a StandardAttachedEncryptBatchResult as the encrypted attached documents followed by
 * the map of document ids to errors. The three methods use the same two converters in the same
 * order, so the layout stays consistent.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardAttachedEncryptBatchResult
        implements FfiConverterRustBuffer<StandardAttachedEncryptBatchResult> {
    INSTANCE;

    /**
     * Arguments are evaluated left to right, so successes are read first and failures second, as
     * write emits them.
     */
    public StandardAttachedEncryptBatchResult read(ByteBuffer buf) {
        return new StandardAttachedEncryptBatchResult(FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.read(buf),
                FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf));
    }

    /**
     * The size is the two field sizes added together, with nothing extra for framing.
     */
    public long allocationSize(StandardAttachedEncryptBatchResult value) {
        return (FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.allocationSize(value.successes())
                + FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures()));
    }

    /**
     * The order here defines the layout that read relies on.
     */
    public void write(StandardAttachedEncryptBatchResult value, ByteBuffer buf) {
        FfiConverterTypeEncryptedAttachedDocuments.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
