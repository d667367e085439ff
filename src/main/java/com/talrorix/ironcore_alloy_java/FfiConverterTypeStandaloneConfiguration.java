/*
 * Marshals StandaloneConfiguration objects as native pointers. lift wraps a received pointer in a
 * new object. read and write store the pointer as a single 64-bit value, so each occupies 8 bytes.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneConfiguration implements FfiConverter<StandaloneConfiguration, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneConfiguration value) {
        return value.uniffiClonePointer();
    }

    public StandaloneConfiguration lift(Pointer value) {
        return new StandaloneConfiguration(value);
    }

    public StandaloneConfiguration read(ByteBuffer buf) {
        // The long read here is the address that write stored with putLong.
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandaloneConfiguration value) {
        return 8L;
    }

    public void write(StandaloneConfiguration value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
