/*
 * Converts StandaloneStandardClient objects to and from native pointers. In a byte buffer the
 * pointer appears as one long, written from lower and read back through lift.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneStandardClient implements FfiConverter<StandaloneStandardClient, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneStandardClient value) {
        return value.uniffiClonePointer();
    }

    public StandaloneStandardClient lift(Pointer value) {
        return new StandaloneStandardClient(value);
    }

    public StandaloneStandardClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    /**
     * Fixed at 8 because write emits exactly one putLong.
     */
    public long allocationSize(StandaloneStandardClient value) {
        return 8L;
    }

    public void write(StandaloneStandardClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
