/*
 * Encodes a nullable TenantId as a one-byte presence tag, 0 for null and 1 for a value, with the
 * id's own encoding following only when present.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterOptionalTypeTenantId implements FfiConverterRustBuffer<TenantId> {
    INSTANCE;
    
    @Override
    public TenantId read(ByteBuffer buf) {
        // A zero tag means null; any other tag byte leads to reading the id.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeTenantId.INSTANCE.read(buf);
    }
    
    @Override
    public long allocationSize(TenantId value) {
        // Null needs only the tag byte; otherwise the tag plus the id's encoded size.
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterTypeTenantId.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public void write(TenantId value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterTypeTenantId.INSTANCE.write(value, buf);
        }
    }
}
