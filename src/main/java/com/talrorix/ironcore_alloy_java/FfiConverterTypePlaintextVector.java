/*
 * Encodes a PlaintextVector as a float sequence followed by a SecretPath and then a
 * DerivationPath, all in one ByteBuffer. Read, allocationSize and write handle the parts in this
 * same order. This converter adds nothing between the parts, so changing the order in one method
 * but not the others would misalign every later part.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/** Vector data paired with a `SecretPath` and `DerivationPath` */
public enum FfiConverterTypePlaintextVector implements FfiConverterRustBuffer<PlaintextVector> {
    INSTANCE;

    @Override
    public PlaintextVector read(ByteBuffer buf) {
        return new PlaintextVector(
            FfiConverterSequenceFloat.INSTANCE.read(buf),
            FfiConverterTypeSecretPath.INSTANCE.read(buf),
            FfiConverterTypeDerivationPath.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(PlaintextVector value) {
        // The sum of the three part sizes, matching the bytes that write emits.
        return 
            FfiConverterSequenceFloat.INSTANCE.allocationSize(value.plaintextVector()) +
            FfiConverterTypeSecretPath.INSTANCE.allocationSize(value.secretPath()) +
            FfiConverterTypeDerivationPath.INSTANCE.allocationSize(value.derivationPath());
    }

    @Override
    public void write(PlaintextVector value, ByteBuffer buf) {
            FfiConverterSequenceFloat.INSTANCE.write(value.plaintextVector(), buf);
            FfiConverterTypeSecretPath.INSTANCE.write(value.secretPath(), buf);
            FfiConverterTypeDerivationPath.INSTANCE.write(value.derivationPath(), buf);
    }
}
