/*
 * Serialises a StandardDecryptBatchResult as plaintext documents followed by the map of document
 * ids to errors. read, write and allocationSize all use those two converters in that order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardDecryptBatchResult implements FfiConverterRustBuffer<StandardDecryptBatchResult> {
    INSTANCE;

    /**
     * Successes are read before failures because constructor arguments are evaluated left to
     * right.
     */
    public StandardDecryptBatchResult read(ByteBuffer buf) {
        return new StandardDecryptBatchResult(FfiConverterTypePlaintextDocuments.INSTANCE.read(buf),
                FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf));
    }

    /**
     * Plain sum of the two parts, since the layout has no header of its own.
     */
    public long allocationSize(StandardDecryptBatchResult value) {
        return (FfiConverterTypePlaintextDocuments.INSTANCE.allocationSize(value.successes())
                + FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures()));
    }

    /**
     * Successes must go first, or read would decode the wrong field.
     */
    public void write(StandardDecryptBatchResult value, ByteBuffer buf) {
        FfiConverterTypePlaintextDocuments.INSTANCE.write(value.successes(), buf);
        FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
