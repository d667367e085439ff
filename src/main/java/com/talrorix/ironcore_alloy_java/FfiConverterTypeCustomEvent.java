/*
 * Converts a CustomEvent record to and from its single event string, and every operation delegates
 * to FfiConverterString's nested form.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Record with one field: the event name as a nested string.
 */
public enum FfiConverterTypeCustomEvent implements FfiConverterRustBuffer<CustomEvent> {
    INSTANCE;

    public CustomEvent read(ByteBuffer buf) {
        return new CustomEvent(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(CustomEvent value) {
        // An event of "x" costs 4 + 1 = 5 bytes.
        return FfiConverterString.INSTANCE.allocationSize(value.event());
    }

    public void write(CustomEvent value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.event(), buf);
    }
}
