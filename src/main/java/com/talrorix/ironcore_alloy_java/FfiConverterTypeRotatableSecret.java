package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

/**
 * A RotatableSecret crosses as a native pointer, not as serialized fields.
 */
public enum FfiConverterTypeRotatableSecret implements FfiConverter<RotatableSecret, Pointer> {
    INSTANCE;

    @Override
    public Pointer lower(RotatableSecret value) {
        // lower passes the result of uniffiClonePointer, not a field read directly from the
        // object.
        return value.uniffiClonePointer();
    }

    @Override
    public RotatableSecret lift(Pointer value) {
        // lift always wraps the pointer in a new RotatableSecret. It never returns an existing
        // instance.
        return new RotatableSecret(value);
    }

    @Override
    public RotatableSecret read(ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        return lift(new Pointer(buf.getLong()));
    }

    @Override
    public long allocationSize(RotatableSecret value) {
        // Pointers are always passed as 8 bytes.
        return 8L;
    }

    @Override
    public void write(RotatableSecret value, ByteBuffer buf) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
