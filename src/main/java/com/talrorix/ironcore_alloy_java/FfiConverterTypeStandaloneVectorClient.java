/*
 * Moves StandaloneVectorClient objects across the native boundary as pointers. The buffer encoding
 * is the pointer's address in 8 bytes.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneVectorClient implements FfiConverter<StandaloneVectorClient, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneVectorClient value) {
        return value.uniffiClonePointer();
    }

    public StandaloneVectorClient lift(Pointer value) {
        return new StandaloneVectorClient(value);
    }

    /**
     * Advances the buffer by 8 bytes, keeping later reads aligned with what write produced.
     */
    public StandaloneVectorClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandaloneVectorClient value) {
        return 8L;
    }

    public void write(StandaloneVectorClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
