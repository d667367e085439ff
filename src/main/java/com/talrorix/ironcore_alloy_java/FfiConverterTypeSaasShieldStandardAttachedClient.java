/*
 * Marshals SaasShieldStandardAttachedClient objects as native pointers. lift wraps a pointer in a
 * new Java object, and lower hands out the pointer from uniffiClonePointer. read and write frame
 * that pointer as one long in a byte buffer.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldStandardAttachedClient
        implements FfiConverter<SaasShieldStandardAttachedClient, Pointer> {
    INSTANCE;

    public Pointer lower(SaasShieldStandardAttachedClient value) {
        return value.uniffiClonePointer();
    }

    public SaasShieldStandardAttachedClient lift(Pointer value) {
        return new SaasShieldStandardAttachedClient(value);
    }

    public SaasShieldStandardAttachedClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(SaasShieldStandardAttachedClient value) {
        return 8L;
    }

    /**
     * The native address of the lowered pointer is written as 8 bytes, which read turns back into
     * a Pointer.
     */
    public void write(SaasShieldStandardAttachedClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
