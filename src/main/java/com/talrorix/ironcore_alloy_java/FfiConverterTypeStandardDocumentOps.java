/*
 * Converts StandardDocumentOps objects to native pointers and back. In buffers the pointer is
 * carried as one long holding its address.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardDocumentOps implements FfiConverter<StandardDocumentOps, Pointer> {
    INSTANCE;

    public Pointer lower(StandardDocumentOps value) {
        return value.uniffiClonePointer();
    }

    public StandardDocumentOps lift(Pointer value) {
        return new StandardDocumentOps(value);
    }

    public StandardDocumentOps read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    public long allocationSize(StandardDocumentOps value) {
        return 8L;
    }

    /**
     * Writes the address of the pointer from lower, using the 8 bytes that allocationSize reports.
     */
    public void write(StandardDocumentOps value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
