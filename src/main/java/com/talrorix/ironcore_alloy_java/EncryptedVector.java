/*
 * Holds an encrypted float list with its SecretPath, DerivationPath and paired metadata bytes;
 * every field has a setter, and equals and hashCode cover all four.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.List;
import java.util.Objects;

/**
 * Encrypted vector data with its paths and the metadata needed to decrypt it.
 */
public class EncryptedVector {
    /**
     * The constructor and setter store the list as given, not copied, so changes made through the
     * caller's reference show up here.
     */
    private List<Float> encryptedVector;
    private SecretPath secretPath;
    private DerivationPath derivationPath;
    private EncryptedBytes pairedMetadata;

    public EncryptedVector(List<Float> encryptedVector, SecretPath secretPath, DerivationPath derivationPath, EncryptedBytes pairedMetadata) {
        this.encryptedVector = encryptedVector;
        this.secretPath = secretPath;
        this.derivationPath = derivationPath;
        this.pairedMetadata = pairedMetadata;
    }

    public List<Float> encryptedVector() {
        return encryptedVector;
    }

    public SecretPath secretPath() {
        return secretPath;
    }

    public DerivationPath derivationPath() {
        return derivationPath;
    }

    public EncryptedBytes pairedMetadata() {
        return pairedMetadata;
    }

    public void setEncryptedVector(List<Float> encryptedVector) {
        this.encryptedVector = encryptedVector;
    }

    public void setSecretPath(SecretPath secretPath) {
        this.secretPath = secretPath;
    }

    public void setDerivationPath(DerivationPath derivationPath) {
        this.derivationPath = derivationPath;
    }

    public void setPairedMetadata(EncryptedBytes pairedMetadata) {
        this.pairedMetadata = pairedMetadata;
    }

    /**
     * The vector compares element by element with Float.equals, so NaN matches NaN but 0.0f and
     * -0.0f differ; pairedMetadata compares its byte array by reference.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof EncryptedVector t) {
            return
                Objects.equals(encryptedVector, t.encryptedVector) &&
                Objects.equals(secretPath, t.secretPath) &&
                Objects.equals(derivationPath, t.derivationPath) &&
                Objects.equals(pairedMetadata, t.pairedMetadata);
        } else {
            return false;
        }
    }

    /**
     * The list's hash depends on its contents, so editing the list or calling a setter changes the
     * result.
     */
    @Override
    public int hashCode() {
        return Objects.hash(encryptedVector, secretPath, derivationPath, pairedMetadata);
    }
}
