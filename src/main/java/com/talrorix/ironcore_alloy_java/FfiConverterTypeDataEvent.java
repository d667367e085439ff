/*
 * Converts DataEvent to and from the form it takes inside a larger ByteBuffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * A plain enum travels as a 4-byte int, its ordinal + 1.
 */
public enum FfiConverterTypeDataEvent implements FfiConverterRustBuffer<DataEvent> {
    INSTANCE;

    public DataEvent read(ByteBuffer buf) {
        try {
            // A value of 1 maps to the first constant and 2 to the second. A value of 0, or one
            // past the constant count, is rethrown as a RuntimeException.
            return DataEvent.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    public long allocationSize(DataEvent value) {
        return 4L;
    }

    public void write(DataEvent value, ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
