/*
 * Encodes a PlaintextField as three consecutive parts: the field's bytes, then its SecretPath,
 * then its DerivationPath. Read, allocationSize and write each walk these parts in that order. The
 * total size is the plain sum of the three parts' sizes.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/** Field data paired with a `SecretPath` and `DerivationPath` */
public enum FfiConverterTypePlaintextField implements FfiConverterRustBuffer<PlaintextField> {
    INSTANCE;

    @Override
    public PlaintextField read(ByteBuffer buf) {
        return new PlaintextField(
            FfiConverterTypePlaintextBytes.INSTANCE.read(buf),
            FfiConverterTypeSecretPath.INSTANCE.read(buf),
            FfiConverterTypeDerivationPath.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(PlaintextField value) {
        return 
            FfiConverterTypePlaintextBytes.INSTANCE.allocationSize(value.plaintextField()) +
            FfiConverterTypeSecretPath.INSTANCE.allocationSize(value.secretPath()) +
            FfiConverterTypeDerivationPath.INSTANCE.allocationSize(value.derivationPath());
    }

    @Override
    public void write(PlaintextField value, ByteBuffer buf) {
            // The write order must match the argument order that read passes to the PlaintextField
            // constructor. Otherwise the bytes and paths would be decoded into the wrong parts.
            FfiConverterTypePlaintextBytes.INSTANCE.write(value.plaintextField(), buf);
            FfiConverterTypeSecretPath.INSTANCE.write(value.secretPath(), buf);
            FfiConverterTypeDerivationPath.INSTANCE.write(value.derivationPath(), buf);
    }
}
