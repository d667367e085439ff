/*
 * Holds one plaintext byte value together with the secret path and derivation path that go with
 * it, as a mutable value object. Equality and hash both cover all three fields. The constructor
 * and setters store arguments as given with no checks, so any field may be null.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Objects;

public class PlaintextField {
    private PlaintextBytes plaintextField;
    private SecretPath secretPath;
    private DerivationPath derivationPath;

    public PlaintextField(PlaintextBytes plaintextField, SecretPath secretPath, DerivationPath derivationPath) {
        this.plaintextField = plaintextField;
        this.secretPath = secretPath;
        this.derivationPath = derivationPath;
    }

    public PlaintextBytes plaintextField() {
        return plaintextField;
    }

    public SecretPath secretPath() {
        return secretPath;
    }

    public DerivationPath derivationPath() {
        return derivationPath;
    }

    public void setPlaintextField(PlaintextBytes plaintextField) {
        this.plaintextField = plaintextField;
    }

    public void setSecretPath(SecretPath secretPath) {
        this.secretPath = secretPath;
    }

    public void setDerivationPath(DerivationPath derivationPath) {
        this.derivationPath = derivationPath;
    }

    @Override
    public boolean equals(Object other) {
        // The pattern-matching instanceof makes a null argument or an unrelated type fall through
        // to false; each field is compared with Objects.equals, so two null fields count as equal.
        if (other instanceof PlaintextField t) {
            return
                Objects.equals(plaintextField, t.plaintextField) &&
                Objects.equals(secretPath, t.secretPath) &&
                Objects.equals(derivationPath, t.derivationPath);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances hash alike; a
        // setter call changes the hash, which strands an instance already stored as a key in a
        // hash-based collection.
        return Objects.hash(plaintextField, secretPath, derivationPath);
    }
}
