/*
 * Encodes a nullable Float as a one-byte presence tag, 0 for null and 1 for a value, followed by
 * the float's own encoding when present.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterOptionalFloat implements FfiConverterRustBuffer<Float> {
    INSTANCE;
    
    @Override
    public Float read(ByteBuffer buf) {
        // Any tag byte other than 0 counts as present, and the float is read next.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterFloat.INSTANCE.read(buf);
    }
    
    @Override
    public long allocationSize(Float value) {
        if (value == null) {
            // A null takes only the tag byte; otherwise the result is the tag plus the float's
            // size.
            return 1L;
        } else {
            return 1L + FfiConverterFloat.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(Float value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterFloat.INSTANCE.write(value, buf);
        }
    }
}
