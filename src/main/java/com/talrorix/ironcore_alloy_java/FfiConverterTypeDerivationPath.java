/*
 * Lets a DerivationPath cross as its value() string through FfiConverterString: lift and lower use
 * the whole-buffer form, while read, write and allocationSize use the nested form.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Top level it is the bare string; nested it is the string with its length.
 */
public enum FfiConverterTypeDerivationPath implements FfiConverter<DerivationPath, RustBuffer.ByValue> {
    INSTANCE;

    public DerivationPath lift(RustBuffer.ByValue value) {
        // FfiConverterString.lift frees the incoming buffer, so value must not be used after this
        // call.
        return new DerivationPath(FfiConverterString.INSTANCE.lift(value));
    }

    public RustBuffer.ByValue lower(DerivationPath value) {
        return FfiConverterString.INSTANCE.lower(value.value());
    }

    public DerivationPath read(ByteBuffer buf) {
        return new DerivationPath(FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(DerivationPath value) {
        return FfiConverterString.INSTANCE.allocationSize(value.value());
    }

    public void write(DerivationPath value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.value(), buf);
    }
}
