/*
 * Reads and writes a StandardEncryptBatchResult by chaining two converters on one buffer:
 * EncryptedDocuments for the successes and a DocumentId-to-AlloyError map for the failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Successes then failures, with no tag between them.
 */
public enum FfiConverterTypeStandardEncryptBatchResult implements FfiConverterRustBuffer<StandardEncryptBatchResult> {
    INSTANCE;

    @Override
    public StandardEncryptBatchResult read(ByteBuffer buf) {
        return new StandardEncryptBatchResult(
            FfiConverterTypeEncryptedDocuments.INSTANCE.read(buf),
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(StandardEncryptBatchResult value) {
        // The size is the sum of the two maps, because nothing separates them.
        return
            FfiConverterTypeEncryptedDocuments.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(StandardEncryptBatchResult value, ByteBuffer buf) {
        // The order must match read, because with no tag the reader finds where the failures begin
        // only after it has consumed the successes.
        FfiConverterTypeEncryptedDocuments.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
