/*
 * Converts a TenantId by unwrapping it to its string and delegating each operation to the string
 * converter, so a tenant id and a plain string share one encoding.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Top level it is the bare string; nested it is the string with its length.
 */
public enum FfiConverterTypeTenantId implements FfiConverter<TenantId, RustBuffer.ByValue> {
    INSTANCE;

    public TenantId lift(RustBuffer.ByValue value) {
        return new TenantId(FfiConverterString.INSTANCE.lift(value));
    }

    public RustBuffer.ByValue lower(TenantId value) {
        return FfiConverterString.INSTANCE.lower(value.value());
    }

    public TenantId read(ByteBuffer buf) {
        return new TenantId(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(TenantId value) {
        // The size is that of the bare string, because the wrapper writes nothing.
        return FfiConverterString.INSTANCE.allocationSize(value.value());
    }

    public void write(TenantId value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.value(), buf);
    }
}
