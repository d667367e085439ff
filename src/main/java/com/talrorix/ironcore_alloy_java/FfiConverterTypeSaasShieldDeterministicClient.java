/*
 * Moves SaasShieldDeterministicClient objects across the native boundary as a pointer. lower and
 * lift pass the pointer straight through; write and read carry it in a byte buffer as one 64-bit
 * long, built on those same steps.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldDeterministicClient
        implements FfiConverter<SaasShieldDeterministicClient, Pointer> {
    INSTANCE;

    public Pointer lower(SaasShieldDeterministicClient value) {
        return value.uniffiClonePointer();
    }

    public SaasShieldDeterministicClient lift(Pointer value) {
        return new SaasShieldDeterministicClient(value);
    }

    public SaasShieldDeterministicClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(SaasShieldDeterministicClient value) {
        // Fixed at 8 bytes because write stores exactly one long, whatever the client holds.
        return 8L;
    }

    public void write(SaasShieldDeterministicClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
