/*
 * Encodes PeriodicEvent values as fixed-size ints inside a larger buffer.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * A plain enum travels as a 4-byte int, its ordinal + 1.
 */
public enum FfiConverterTypePeriodicEvent implements FfiConverterRustBuffer<PeriodicEvent> {
    INSTANCE;

    public PeriodicEvent read(ByteBuffer buf) {
        try {
            // Undoes the +1 from write: 1 is ENFORCE_RETENTION_POLICY and 2 is CREATE_BACKUP,
            // while 0, negatives or 3 and above index out of range and are rethrown as a
            // RuntimeException.
            return PeriodicEvent.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    public long allocationSize(PeriodicEvent value) {
        return 4L;
    }

    public void write(PeriodicEvent value, ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
