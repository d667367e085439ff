/*
 * Treats SecretPath as a wrapper around a String for native transfer. Every operation unwraps or
 * wraps through value() and the SecretPath constructor, and passes the actual encoding to
 * FfiConverterString. The wire layout and size of a SecretPath are therefore exactly those of its
 * string.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSecretPath implements FfiConverter<SecretPath, RustBuffer.ByValue> {
    INSTANCE;

    public SecretPath lift(RustBuffer.ByValue value) {
        var builtinValue = FfiConverterString.INSTANCE.lift(value);
        return new SecretPath(builtinValue);
    }

    public RustBuffer.ByValue lower(SecretPath value) {
        var builtinValue = value.value();
        return FfiConverterString.INSTANCE.lower(builtinValue);
    }

    public SecretPath read(ByteBuffer buf) {
        var builtinValue = FfiConverterString.INSTANCE.read(buf);
        return new SecretPath(builtinValue);
    }

    /**
     * The size comes from the wrapped string alone, so the wrapper adds no bytes of its own.
     */
    public long allocationSize(SecretPath value) {
        var builtinValue = value.value();
        return FfiConverterString.INSTANCE.allocationSize(builtinValue);
    }

    /**
     * Only the inner string is written, which is what read expects when it rebuilds a SecretPath
     * from FfiConverterString.read.
     */
    public void write(SecretPath value, ByteBuffer buf) {
        var builtinValue = value.value();
        FfiConverterString.INSTANCE.write(builtinValue, buf);
    }
}
