/*
 * Passes a SaasShieldConfiguration to native code as a pointer rather than by value. Lower returns
 * the pointer produced by uniffiClonePointer, and lift wraps a received pointer in a new object.
 * Read and write store that pointer inside a ByteBuffer as one long, which is why allocationSize
 * is a fixed constant.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSaasShieldConfiguration implements FfiConverter<SaasShieldConfiguration, Pointer> {
    INSTANCE;

    @Override
    public Pointer lower(SaasShieldConfiguration value) {
        return value.uniffiClonePointer();
    }

    @Override
    public SaasShieldConfiguration lift(Pointer value) {
        return new SaasShieldConfiguration(value);
    }

    @Override
    public SaasShieldConfiguration read(ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        return lift(new Pointer(buf.getLong()));
    }

    @Override
    public long allocationSize(SaasShieldConfiguration value) {
        // Pointers are always passed as 8 bytes.
        return 8L;
    }

    @Override
    public void write(SaasShieldConfiguration value, ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
