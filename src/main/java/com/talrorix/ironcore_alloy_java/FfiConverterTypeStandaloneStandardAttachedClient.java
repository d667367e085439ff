/*
 * Marshals StandaloneStandardAttachedClient objects as native pointers. lift builds a new Java
 * object around a pointer, and lower supplies the pointer from uniffiClonePointer. write and read
 * carry that pointer in a buffer as a 64-bit address.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneStandardAttachedClient
        implements FfiConverter<StandaloneStandardAttachedClient, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneStandardAttachedClient value) {
        return value.uniffiClonePointer();
    }

    public StandaloneStandardAttachedClient lift(Pointer value) {
        return new StandaloneStandardAttachedClient(value);
    }

    public StandaloneStandardAttachedClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandaloneStandardAttachedClient value) {
        return 8L;
    }

    /**
     * The value goes through lower first, so the buffer form and the direct form share one source.
     */
    public void write(StandaloneStandardAttachedClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
