/*
 * Holds one ciphertext together with the SecretPath and DerivationPath it goes with; all three can
 * be replaced by setters, and equals and hashCode cover all three.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Objects;

/**
 * Encrypted field data with the `SecretPath` and `DerivationPath` it was encrypted under.
 */
public class EncryptedField {
    private EncryptedBytes encryptedField;
    private SecretPath secretPath;
    private DerivationPath derivationPath;

    public EncryptedField(EncryptedBytes encryptedField, SecretPath secretPath, DerivationPath derivationPath) {
        this.encryptedField = encryptedField;
        this.secretPath = secretPath;
        this.derivationPath = derivationPath;
    }

    public EncryptedBytes encryptedField() {
        return encryptedField;
    }

    public SecretPath secretPath() {
        return secretPath;
    }

    public DerivationPath derivationPath() {
        return derivationPath;
    }

    public void setEncryptedField(EncryptedBytes encryptedField) {
        this.encryptedField = encryptedField;
    }

    public void setSecretPath(SecretPath secretPath) {
        this.secretPath = secretPath;
    }

    public void setDerivationPath(DerivationPath derivationPath) {
        this.derivationPath = derivationPath;
    }

    /**
     * The ciphertext is compared by array reference, since EncryptedBytes is a record over byte[],
     * while DerivationPath compares its string; copying the bytes into a new array therefore
     * breaks equality.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof EncryptedField t) {
            return
                Objects.equals(encryptedField, t.encryptedField) &&
                Objects.equals(secretPath, t.secretPath) &&
                Objects.equals(derivationPath, t.derivationPath);
        } else {
            return false;
        }
    }

    /**
     * Objects.hash tolerates null fields; changing one via a setter changes the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(encryptedField, secretPath, derivationPath);
    }
}
