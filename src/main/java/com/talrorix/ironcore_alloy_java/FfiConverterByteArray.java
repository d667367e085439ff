package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * A 4-byte length followed by the bytes, at top level as well as inside a buffer.
 */
public enum FfiConverterByteArray implements FfiConverterRustBuffer<byte[]> {
    INSTANCE;

    @Override
    public byte[] read(ByteBuffer buf) {
        byte[] byteArr = new byte[buf.getInt()];
        buf.get(byteArr);
        return byteArr;
    }

    @Override
    public long allocationSize(byte[] value) {
        return 4L + value.length;
    }

    @Override
    public void write(byte[] value, ByteBuffer buf) {
        buf.putInt(value.length);
        buf.put(value);
    }
}
