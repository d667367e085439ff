package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Converts a `RekeyEdeksBatchResult` containing successes and failures.
 * on successes contains the re-keyed EDEK Headers, associated with their DocumentIds
 * on failures contains the errors associated with their DocumentIds
 */
public enum FfiConverterTypeRekeyEdeksBatchResult implements FfiConverterRustBuffer<RekeyEdeksBatchResult> {
    INSTANCE;

    @Override
    public RekeyEdeksBatchResult read(ByteBuffer buf) {
        // The successes map of EDEK headers is read first, then the failures map. Each map is
        // keyed by DocumentId.
        return new RekeyEdeksBatchResult(
            FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.read(buf),
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(RekeyEdeksBatchResult value) {
        // The size is the sum of both maps, since write places them back to back.
        return 
            FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.allocationSize(value.successes()) +
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.allocationSize(value.failures());
    }

    @Override
    public void write(RekeyEdeksBatchResult value, ByteBuffer buf) {
            // The write order must mirror read. Writing failures first would make read parse them
            // as successes.
            FfiConverterMapTypeDocumentIdTypeEdekWithKeyIdHeader.INSTANCE.write(value.successes(), buf);
            FfiConverterMapTypeDocumentIdTypeAlloyError.INSTANCE.write(value.failures(), buf);
    }
}
