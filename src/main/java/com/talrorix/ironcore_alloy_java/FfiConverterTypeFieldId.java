/*
 * Converts a FieldId by unwrapping it to its string and delegating each operation to the string
 * converter, so a field id and a plain string share one encoding.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Top level it is the bare string; nested it is the string with its length.
 */
public enum FfiConverterTypeFieldId implements FfiConverter<FieldId, RustBuffer.ByValue> {
    INSTANCE;

    public FieldId lift(RustBuffer.ByValue value) {
        return new FieldId(FfiConverterString.INSTANCE.lift(value));
    }

    public RustBuffer.ByValue lower(FieldId value) {
        return FfiConverterString.INSTANCE.lower(value.value());
    }

    public FieldId read(ByteBuffer buf) {
        return new FieldId(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(FieldId value) {
        // The size is that of the bare string, because the wrapper writes nothing.
        return FfiConverterString.INSTANCE.allocationSize(value.value());
    }

    public void write(FieldId value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.value(), buf);
    }
}
