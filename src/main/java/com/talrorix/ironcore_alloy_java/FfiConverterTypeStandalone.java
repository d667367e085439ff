/*
 * Converts Standalone objects to native pointers and back. In a byte buffer the pointer is stored
 * as its raw address in one long.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandalone implements FfiConverter<Standalone, Pointer> {
    INSTANCE;

    public Pointer lower(Standalone value) {
        return value.uniffiClonePointer();
    }

    public Standalone lift(Pointer value) {
        return new Standalone(value);
    }

    public Standalone read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(Standalone value) {
        return 8L;
    }

    /**
     * Writes the address of the pointer that lower returns, using 8 bytes as allocationSize
     * reports.
     */
    public void write(Standalone value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
