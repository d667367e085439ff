/*
 * Encodes a nullable StandaloneSecret as a one-byte presence tag, 0 meaning null and 1 meaning
 * present, followed by the secret's own encoding only when it is present.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterOptionalTypeStandaloneSecret implements FfiConverterRustBuffer<StandaloneSecret> {
    INSTANCE;
    
    @Override
    public StandaloneSecret read(ByteBuffer buf) {
        // Any nonzero tag is treated as present, so the secret's bytes are read next.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeStandaloneSecret.INSTANCE.read(buf);
    }
    
    @Override
    public long allocationSize(StandaloneSecret value) {
        // A null costs just the tag byte; a present secret adds its own encoded size.
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterTypeStandaloneSecret.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(StandaloneSecret value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterTypeStandaloneSecret.INSTANCE.write(value, buf);
        }
    }
}
