/*
 * Serializes an EncryptedField as its ciphertext, secret path and derivation path, one after
 * another, each handled by its own converter against one shared buffer position.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Fields in declaration order, back to back; read must follow the order write uses.
 */
public enum FfiConverterTypeEncryptedField implements FfiConverterRustBuffer<EncryptedField> {
    INSTANCE;

    @Override
    public EncryptedField read(ByteBuffer buf) {
        return new EncryptedField(
            FfiConverterTypeEncryptedBytes.INSTANCE.read(buf),
            FfiConverterTypeSecretPath.INSTANCE.read(buf),
            FfiConverterTypeDerivationPath.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(EncryptedField value) {
        // The size is the sum of the three parts, because write adds no separators or counts; if
        // this ever disagrees with write, the buffer is sized wrongly.
        return
            FfiConverterTypeEncryptedBytes.INSTANCE.allocationSize(value.encryptedField()) +
            FfiConverterTypeSecretPath.INSTANCE.allocationSize(value.secretPath()) +
            FfiConverterTypeDerivationPath.INSTANCE.allocationSize(value.derivationPath());
    }

    @Override
    public void write(EncryptedField value, ByteBuffer buf) {
        // The ciphertext goes first, then the secret path, then the derivation path, matching the
        // order in which read's constructor arguments consume them.
        FfiConverterTypeEncryptedBytes.INSTANCE.write(value.encryptedField(), buf);
        FfiConverterTypeSecretPath.INSTANCE.write(value.secretPath(), buf);
        FfiConverterTypeDerivationPath.INSTANCE.write(value.derivationPath(), buf);
    }
}
