/*
 * Converts SaasShieldSecurityEventOps objects to native pointers and back. In buffers the pointer
 * is stored as its raw 64-bit address, so write and read rely on lower and lift.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldSecurityEventOps implements FfiConverter<SaasShieldSecurityEventOps, Pointer> {
    INSTANCE;

    public Pointer lower(SaasShieldSecurityEventOps value) {
        return value.uniffiClonePointer();
    }

    public SaasShieldSecurityEventOps lift(Pointer value) {
        return new SaasShieldSecurityEventOps(value);
    }

    public SaasShieldSecurityEventOps read(ByteBuffer buf) {
        // getLong consumes 8 bytes, matching the single putLong in write and the 8 reported by
        // allocationSize.
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(SaasShieldSecurityEventOps value) {
        return 8L;
    }

    public void write(SaasShieldSecurityEventOps value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
