/*
 * Passes SaasShieldVectorClient objects across the native boundary as pointers. Within a byte
 * buffer the pointer is stored as a single long, written from lower and read back through lift.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldVectorClient implements FfiConverter<SaasShieldVectorClient, Pointer> {
    INSTANCE;

    public Pointer lower(SaasShieldVectorClient value) {
        return value.uniffiClonePointer();
    }

    public SaasShieldVectorClient lift(Pointer value) {
        return new SaasShieldVectorClient(value);
    }

    public SaasShieldVectorClient read(ByteBuffer buf) {
        // Reads 8 bytes and advances the buffer, so callers reading further fields stay aligned.
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(SaasShieldVectorClient value) {
        return 8L;
    }

    public void write(SaasShieldVectorClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
