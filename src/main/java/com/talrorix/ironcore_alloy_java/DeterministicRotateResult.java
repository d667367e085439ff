/*
 * Holds two maps keyed by FieldId, rotated EncryptedFields in one and AlloyExceptions in the
 * other, with setters and pairwise equality.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

/**
 * Per-field outcome of rotateFields, keyed by FieldId.
 */
public class DeterministicRotateResult {
    private Map<FieldId, EncryptedField> successes;
    private Map<FieldId, AlloyException> failures;

    public DeterministicRotateResult(Map<FieldId, EncryptedField> successes, Map<FieldId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public Map<FieldId, EncryptedField> successes() {
        return successes;
    }

    public Map<FieldId, AlloyException> failures() {
        return failures;
    }

    public void setSuccesses(Map<FieldId, EncryptedField> successes) {
        this.successes = successes;
    }

    public void setFailures(Map<FieldId, AlloyException> failures) {
        this.failures = failures;
    }

    /**
     * EncryptedField compares its ciphertext by array reference and AlloyException by identity, so
     * results built from separate copies of the same data are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DeterministicRotateResult t) {
            return
                Objects.equals(successes, t.successes) &&
                Objects.equals(failures, t.failures);
        } else {
            return false;
        }
    }

    /**
     * Matches equals field for field; a setter call changes the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(successes, failures);
    }
}
