/*
 * Converts StandaloneSecret objects to native pointers and back. Within buffers each takes 8 bytes
 * holding the pointer address.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneSecret implements FfiConverter<StandaloneSecret, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneSecret value) {
        return value.uniffiClonePointer();
    }

    public StandaloneSecret lift(Pointer value) {
        return new StandaloneSecret(value);
    }

    public StandaloneSecret read(ByteBuffer buf) {
        // Consumes one long and wraps it through lift, mirroring write.
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandaloneSecret value) {
        return 8L;
    }

    public void write(StandaloneSecret value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
