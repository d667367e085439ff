/*
 * Converts SaasShieldStandardClient objects to native pointers and back. The buffer form is the
 * pointer's 64-bit address, produced through lower on write and consumed through lift on read.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldStandardClient implements FfiConverter<SaasShieldStandardClient, Pointer> {
    INSTANCE;

    public Pointer lower(SaasShieldStandardClient value) {
        return value.uniffiClonePointer();
    }

    public SaasShieldStandardClient lift(Pointer value) {
        return new SaasShieldStandardClient(value);
    }

    public SaasShieldStandardClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(SaasShieldStandardClient value) {
        // Always 8, the size of the one long that write puts.
        return 8L;
    }

    public void write(SaasShieldStandardClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
