/*
 * Moves AlloyMetadata across the native boundary as a native pointer. Lowering hands over a clone
 * of the held pointer, and lifting wraps a received pointer in a new AlloyMetadata.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeAlloyMetadata implements FfiConverter<AlloyMetadata, Pointer> {
    INSTANCE;

    public Pointer lower(AlloyMetadata value) {
        return value.uniffiClonePointer();
    }

    public AlloyMetadata lift(Pointer value) {
        return new AlloyMetadata(value);
    }

    public AlloyMetadata read(ByteBuffer buf) {
        // Inside a buffer the pointer is an 8-byte long, matching allocationSize.
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(AlloyMetadata value) {
        return 8L;
    }

    public void write(AlloyMetadata value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
