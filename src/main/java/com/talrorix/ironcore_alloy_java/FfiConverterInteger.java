/*
 * Passes an Integer through as is at top level, and as four bytes in the buffer's byte order when
 * serialized.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterInteger implements FfiConverter<Integer, Integer> {
    INSTANCE;

    @Override
    public Integer lift(Integer value) {
        return value;
    }

    @Override
    public Integer read(ByteBuffer buf) {
        return buf.getInt();
    }

    @Override
    public Integer lower(Integer value) {
        return value;
    }

    @Override
    public long allocationSize(Integer value) {
        return 4L;
    }

    @Override
    public void write(Integer value, ByteBuffer buf) {
        // Unboxing throws NullPointerException if value is null.
        buf.putInt(value);
    }
}
