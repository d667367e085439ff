/*
 * Serialises a StandardAttachedDecryptBatchResult as two consecutive fields: the successful
 * plaintext attached documents, then the map of document ids to errors. read, write and
 * allocationSize all use the same converters in the same order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardAttachedDecryptBatchResult
        implements FfiConverterRustBuffer<StandardAttachedDecryptBatchResult> {
    INSTANCE;

    /**
     * Java evaluates constructor arguments left to right, so successes are read before failures,
     * matching the order write uses.
     */
    public StandardAttachedDecryptBatchResult read(ByteBuffer buf) {
        return new StandardAttachedDecryptBatchResult(FfiConverterTypePlaintextAttachedDocuments.INSTANCE.read(buf),
                FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf));
    }

    /**
     * The total is the sum of both field sizes, with no extra header bytes.
     */
    public long allocationSize(StandardAttachedDecryptBatchResult value) {
        return (FfiConverterTypePlaintextAttachedDocuments.INSTANCE.allocationSize(value.successes())
                + FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures()));
    }

    /**
     * Swapping these two writes would break read, which expects successes first.
     */
    public void write(StandardAttachedDecryptBatchResult value, ByteBuffer buf) {
        FfiConverterTypePlaintextAttachedDocuments.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
