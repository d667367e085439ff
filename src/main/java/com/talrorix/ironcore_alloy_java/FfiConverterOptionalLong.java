/*
 * Encodes a nullable Long as a presence byte, followed by FfiConverterLong's bytes only when a
 * value is present.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * One tag byte, 0 for null or 1 followed by the long.
 */
public enum FfiConverterOptionalLong implements FfiConverterRustBuffer<Long> {
    INSTANCE;
    
    @Override
    public Long read(ByteBuffer buf) {
        // Every non-zero tag is read as present.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterLong.INSTANCE.read(buf);
    }
    
    @Override
    public long allocationSize(Long value) {
        // A null costs only the tag byte, which matches write putting a single 0 and nothing after
        // it.
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterLong.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(Long value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterLong.INSTANCE.write(value, buf);
        }
    }
}
