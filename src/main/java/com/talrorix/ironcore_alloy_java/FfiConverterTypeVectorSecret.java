/*
 * Moves VectorSecret across the native boundary as a native pointer. Inside a buffer it is the
 * same pointer, written and read as an 8-byte long.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeVectorSecret implements FfiConverter<VectorSecret, Pointer> {
    INSTANCE;

    public Pointer lower(VectorSecret value) {
        return value.uniffiClonePointer();
    }

    /**
     * Each lift builds a new VectorSecret around the pointer, and no wrapper is cached or shared.
     */
    public VectorSecret lift(Pointer value) {
        return new VectorSecret(value);
    }

    public VectorSecret read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(VectorSecret value) {
        return 8L;
    }

    public void write(VectorSecret value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
