/*
 * Converts StandardAttachedDocumentOps objects to native pointers and back. lower and lift handle
 * the direct form. In buffers the pointer is stored as one 64-bit address.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandardAttachedDocumentOps
        implements FfiConverter<StandardAttachedDocumentOps, Pointer> {
    INSTANCE;

    public Pointer lower(StandardAttachedDocumentOps value) {
        return value.uniffiClonePointer();
    }

    public StandardAttachedDocumentOps lift(Pointer value) {
        return new StandardAttachedDocumentOps(value);
    }

    public StandardAttachedDocumentOps read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    /**
     * Always 8, the width of the single long that write stores.
     */
    public long allocationSize(StandardAttachedDocumentOps value) {
        return 8L;
    }

    public void write(StandardAttachedDocumentOps value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
