/*
 * Converts AdminEvent to and from the form it takes inside a larger ByteBuffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * A plain enum travels as a 4-byte int, its ordinal + 1.
 */
public enum FfiConverterTypeAdminEvent implements FfiConverterRustBuffer<AdminEvent> {
    INSTANCE;

    public AdminEvent read(ByteBuffer buf) {
        try {
            // A wire value of 1 selects the first constant. A value of 0, or one past the last
            // constant, indexes out of range and becomes a RuntimeException.
            return AdminEvent.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    public long allocationSize(AdminEvent value) {
        return 4L;
    }

    public void write(AdminEvent value, ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
