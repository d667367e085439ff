package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Used to pass a reference to an allocated RustBuffer
 *
 * Highly unsafe - should only be used if you have an actual reference, for example from
 * `RustCallStatus`.
 */
public class RustBufferByReference extends Structure implements Structure.ByReference {
    /**
     * Allocates 16 bytes of native memory; setValue and getValue work at raw byte offsets in it,
     * not through declared fields.
     */
    public RustBufferByReference() {
        super(16);
    }

    /** Set the pointed-to `RustBuffer` to the given value */
    public void setValue(RustBuffer.ByValue value) {
        // Capacity and len go in as 32-bit ints at offsets 0 and 4, and the data pointer at offset
        // 8.
        Pointer pointer = getPointer();
        pointer.setInt(0L, (int) value.capacity);
        pointer.setInt(4L, (int) value.len);
        pointer.setPointer(8L, value.data);
    }

    /**
     * Get a `RustBuffer.ByValue` from this reference.
     *
     * This is highly unsafe since the interpretation of the memory is up to the caller.
     */
    public RustBuffer.ByValue getValue() {
        var p = getPointer();
        var value = new RustBuffer.ByValue();
        value.writeField("capacity", p.getLong(0));
        value.writeField("len", p.getLong(8));
        value.writeField("data", p.getLong(16));

        return value;
    }
}
