/*
 * Converts Java strings to and from UTF-8 bytes. lift and lower move a whole string through its
 * own RustBuffer, while read and write place it inside a larger buffer, and allocationSize
 * describes only that nested form.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Top-level strings travel as their bare UTF-8 bytes; inside a buffer a 4-byte length comes first.
 */
public enum FfiConverterString implements FfiConverter<String, RustBuffer.ByValue> {
    INSTANCE;

    @Override
    public String lift(RustBuffer.ByValue value) {
        try {
            // The buffer's len is cast to int, so it has to fit in one. The finally block frees
            // the RustBuffer even when copying or decoding throws.
            byte[] byteArr = new byte[(int) value.len];
            value.asByteBuffer().get(byteArr);
            return new String(byteArr, StandardCharsets.UTF_8);
        } finally {
            RustBuffer.free(value);
        }
    }

    @Override
    public String read(ByteBuffer buf) {
        int len = buf.getInt();
        byte[] byteArr = new byte[len];
        buf.get(byteArr);
        return new String(byteArr, StandardCharsets.UTF_8);
    }

    @Override
    public RustBuffer.ByValue lower(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        RustBuffer.ByValue rbuf = RustBuffer.alloc(bytes.length);
        rbuf.data.write(0L, bytes, 0, bytes.length);
        // len records the UTF-8 byte count, not the char count.
        rbuf.writeField("len", (long) bytes.length);
        return rbuf;
    }

    @Override
    public long allocationSize(String value) {
        // This counts UTF-8 bytes, not chars: "é" is 2 bytes, so it costs 4 + 2 = 6.
        return 4L + value.getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.putInt(bytes.length);
        buf.put(bytes);
    }
}
