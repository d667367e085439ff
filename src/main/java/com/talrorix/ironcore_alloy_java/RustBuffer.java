package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A byte buffer owned by the native side: capacity, length and data pointer. Buffers are allocated
 * and freed only through the native rustbuffer functions.
 */
@Structure.FieldOrder({ "capacity", "len", "data" })
public class RustBuffer extends Structure {
    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    static RustBuffer.ByValue alloc(long size) {
        RustBuffer.ByValue buffer = UniffiHelpers.uniffiRustCall(status ->
            UniffiLib.INSTANCE.ffi_ironcore_alloy_rustbuffer_alloc(size, status));
        if (buffer.data == null) {
            throw new RuntimeException("RustBuffer.alloc() returned null data pointer (size=" + size + ")");
        }
        return buffer;
    }

    static void free(RustBuffer.ByValue buffer) {
        UniffiHelpers.uniffiRustCall(status -> {
            UniffiLib.INSTANCE.ffi_ironcore_alloy_rustbuffer_free(buffer, status);
            return null;
        });
    }

    /** A view of the buffer's bytes, big-endian; null when the buffer holds no data. */
    public ByteBuffer asByteBuffer() {
        if (data == null) {
            return null;
        }
        // JNA hands out views in native order; the wire is big-endian.
        return data.getByteBuffer(0L, len).order(ByteOrder.BIG_ENDIAN);
    }
}
