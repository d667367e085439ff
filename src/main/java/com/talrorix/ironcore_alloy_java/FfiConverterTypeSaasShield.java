package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

/**
 * A SaasShield crosses as a native pointer, not as serialized fields.
 */
public enum FfiConverterTypeSaasShield implements FfiConverter<SaasShield, Pointer> {
    INSTANCE;

    @Override
    public Pointer lower(SaasShield value) {
        return value.uniffiClonePointer();
    }

    @Override
    public SaasShield lift(Pointer value) {
        // lift always wraps the pointer in a new SaasShield. It never returns an existing
        // instance.
        return new SaasShield(value);
    }

    @Override
    public SaasShield read(ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        return lift(new Pointer(buf.getLong()));
    }

    @Override
    public long allocationSize(SaasShield value) {
        // Pointers are always passed as 8 bytes.
        return 8L;
    }

    /**
     * write goes through lower, so a buffered value gets its pointer the same way a direct
     * argument does.
     */
    @Override
    public void write(SaasShield value, ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
