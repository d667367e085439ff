/*
 * Encodes a nullable Integer as a presence byte and adds the inner integer converter's bytes only
 * when a value is present.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * One tag byte, 0 for null or 1 followed by the integer.
 */
public enum FfiConverterOptionalInteger implements FfiConverterRustBuffer<Integer> {
    INSTANCE;
    
    @Override
    public Integer read(ByteBuffer buf) {
        // Only a 0 tag means null. Any other tag byte is treated as present, and the integer is
        // then read.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterInteger.INSTANCE.read(buf);
    }
    
    @Override
    public long allocationSize(Integer value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterInteger.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(Integer value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterInteger.INSTANCE.write(value, buf);
        }
    }
}
