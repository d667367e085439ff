/*
 * Converts StandaloneDeterministicClient objects to native pointers and back. lower obtains the
 * pointer through uniffiClonePointer. The buffer form is that pointer's address as one long,
 * restored on read by lift.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

public enum FfiConverterTypeStandaloneDeterministicClient
        implements FfiConverter<StandaloneDeterministicClient, Pointer> {
    INSTANCE;

    public Pointer lower(StandaloneDeterministicClient value) {
        return value.uniffiClonePointer();
    }

    public StandaloneDeterministicClient lift(Pointer value) {
        return new StandaloneDeterministicClient(value);
    }

    public StandaloneDeterministicClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    /**
     * Constant 8 bytes for the single long, regardless of the client's contents.
     */
    public long allocationSize(StandaloneDeterministicClient value) {
        return 8L;
    }

    public void write(StandaloneDeterministicClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
