/*
 * Passes a Long through unchanged at top level and as eight bytes in the buffer's byte order
 * inside a buffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterLong implements FfiConverter<Long, Long> {
    INSTANCE;

    @Override
    public Long lift(Long value) {
        return value;
    }

    @Override
    public Long read(ByteBuffer buf) {
        return buf.getLong();
    }

    @Override
    public Long lower(Long value) {
        return value;
    }

    @Override
    public long allocationSize(Long value) {
        return 8L;
    }

    @Override
    public void write(Long value, ByteBuffer buf) {
        // A null value fails with NullPointerException on unboxing.
        buf.putLong(value);
    }
}
