/*
 * Holds a plaintext vector of Float values together with the secret path and derivation path that
 * go with it, as a mutable value object. The constructor and setters store references as given
 * with no checks or copying, so later changes to the caller's list show through plaintextVector().
 * Equality and hash cover all three fields.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.List;
import java.util.Objects;

public class PlaintextVector {
    private List<Float> plaintextVector;
    private SecretPath secretPath;
    private DerivationPath derivationPath;

    public PlaintextVector(List<Float> plaintextVector, SecretPath secretPath, DerivationPath derivationPath) {
        this.plaintextVector = plaintextVector;
        this.secretPath = secretPath;
        this.derivationPath = derivationPath;
    }

    public List<Float> plaintextVector() {
        return plaintextVector;
    }

    public SecretPath secretPath() {
        return secretPath;
    }

    public DerivationPath derivationPath() {
        return derivationPath;
    }

    public void setPlaintextVector(List<Float> plaintextVector) {
        this.plaintextVector = plaintextVector;
    }

    public void setSecretPath(SecretPath secretPath) {
        this.secretPath = secretPath;
    }

    public void setDerivationPath(DerivationPath derivationPath) {
        this.derivationPath = derivationPath;
    }

    @Override
    public boolean equals(Object other) {
        // List equality compares elements pairwise in order whatever the list implementation, and
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
        if (other instanceof PlaintextVector t) {
            return
                Objects.equals(plaintextVector, t.plaintextVector) &&
                Objects.equals(secretPath, t.secretPath) &&
                Objects.equals(derivationPath, t.derivationPath);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Derived from the list's contents, so editing the list or calling a setter changes the
        // hash of an instance already used as a key.
        return Objects.hash(plaintextVector, secretPath, derivationPath);
    }
}
