package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByReference;

/**
 * Used to pass a reference to an allocated RustBuffer
 *
 * Highly unsafe - should only be used if you have an actual reference, for example from
 * `RustCallStatus`.
 */
public class RustBufferByReference extends ByReference {
    /**
     * Allocates 24 bytes of native memory, the size of a `RustBuffer`; setValue and getValue work
     * at raw byte offsets in it, not through declared fields.
     */
    public RustBufferByReference() {
        super(24);
    }

    /** Set the pointed-to `RustBuffer` to the given value */
    public void setValue(RustBuffer.ByValue value) {
        // Capacity and len go in as 64-bit longs at offsets 0 and 8, and the data pointer at offset
        // 16, as in `RustBuffer`.
        Pointer pointer = getPointer();
        pointer.setLong(0L, value.capacity);
        pointer.setLong(8L, value.len);
        pointer.setPointer(16L, value.data);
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
        value.writeField("data", p.getPointer(16));

        return value;
    }
}
