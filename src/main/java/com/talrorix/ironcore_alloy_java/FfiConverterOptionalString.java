/*
 * Encodes a nullable String as a presence byte, followed when present by the 4-byte length and
 * UTF-8 bytes from FfiConverterString.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * One tag byte, 0 for null or 1 followed by the length-prefixed string.
 */
public enum FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
    INSTANCE;

    @Override
    public String read(ByteBuffer buf) {
        // Any tag other than 0 is treated as present.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterString.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(String value) {
        if (value == null) {
            return 1L;
        } else {
            // For "hi" this is 1 + (4 + 2) = 7 bytes, while null stays at 1.
            return 1L + FfiConverterString.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterString.INSTANCE.write(value, buf);
        }
    }
}
