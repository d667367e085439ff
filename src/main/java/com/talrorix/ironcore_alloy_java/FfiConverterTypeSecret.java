/*
 * Converts Secret objects to native pointers and back. In buffers each one takes exactly 8 bytes
 * holding the pointer's address.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSecret implements FfiConverter<Secret, Pointer> {
    INSTANCE;

    public Pointer lower(Secret value) {
        return value.uniffiClonePointer();
    }

    public Secret lift(Pointer value) {
        return new Secret(value);
    }

    public Secret read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(Secret value) {
        return 8L;
    }

    /**
     * The pointer comes from lower, so write hands out the same form lower does.
     */
    public void write(Secret value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
