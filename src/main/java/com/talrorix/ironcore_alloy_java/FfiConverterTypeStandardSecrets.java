/*
 * Moves StandardSecrets across the native boundary as a native pointer. Lowering passes a clone of
 * the held pointer rather than the pointer itself, and lifting wraps a pointer in a new
 * StandardSecrets.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardSecrets implements FfiConverter<StandardSecrets, Pointer> {
    INSTANCE;

    public Pointer lower(StandardSecrets value) {
        return value.uniffiClonePointer();
    }

    public StandardSecrets lift(Pointer value) {
        return new StandardSecrets(value);
    }

    public StandardSecrets read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandardSecrets value) {
        return 8L;
    }

    /**
     * write calls lower first, so each write puts a fresh clone into the buffer.
     */
    public void write(StandardSecrets value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
