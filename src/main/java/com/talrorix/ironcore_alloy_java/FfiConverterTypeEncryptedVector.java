/*
 * Serializes an EncryptedVector as four consecutive parts: the float sequence, the secret path,
 * the derivation path and the paired metadata bytes. Each part has its own converter, and all of
 * them work against one shared buffer position, so read, allocationSize and write must list the
 * parts in the same order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * Fields in declaration order, back to back; read must follow the order write uses.
 */
public enum FfiConverterTypeEncryptedVector implements FfiConverterRustBuffer<EncryptedVector> {
    INSTANCE;

    @Override
    public EncryptedVector read(ByteBuffer buf) {
        return new EncryptedVector(
            FfiConverterSequenceFloat.INSTANCE.read(buf),
            FfiConverterTypeSecretPath.INSTANCE.read(buf),
            FfiConverterTypeDerivationPath.INSTANCE.read(buf),
            FfiConverterTypeEncryptedBytes.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(EncryptedVector value) {
        // The four sizes add up with nothing extra, matching the four writes below.
        return
            FfiConverterSequenceFloat.INSTANCE.allocationSize(value.encryptedVector()) +
            FfiConverterTypeSecretPath.INSTANCE.allocationSize(value.secretPath()) +
            FfiConverterTypeDerivationPath.INSTANCE.allocationSize(value.derivationPath()) +
            FfiConverterTypeEncryptedBytes.INSTANCE.allocationSize(value.pairedMetadata());
    }

    @Override
    public void write(EncryptedVector value, ByteBuffer buf) {
        FfiConverterSequenceFloat.INSTANCE.write(value.encryptedVector(), buf);
        FfiConverterTypeSecretPath.INSTANCE.write(value.secretPath(), buf);
        FfiConverterTypeDerivationPath.INSTANCE.write(value.derivationPath(), buf);
        // pairedMetadata is written last and read last, as the fourth constructor argument; moving
        // it would change the layout that both sides depend on.
        FfiConverterTypeEncryptedBytes.INSTANCE.write(value.pairedMetadata(), buf);
    }
}
