/*
 * Holds an EncryptedFields value next to a map of per-field AlloyExceptions, each swappable by
 * setter, compared and hashed as a pair.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

/**
 * A batch outcome that can be partial: encrypted fields in successes, plus failures keyed by
 * field id.
 */
public class DeterministicEncryptBatchResult {
    private EncryptedFields successes;
    private Map<FieldId, AlloyException> failures;

    public DeterministicEncryptBatchResult(EncryptedFields successes, Map<FieldId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public EncryptedFields successes() {
        return successes;
    }

    public Map<FieldId, AlloyException> failures() {
        return failures;
    }

    public void setSuccesses(EncryptedFields successes) {
        this.successes = successes;
    }

    public void setFailures(Map<FieldId, AlloyException> failures) {
        this.failures = failures;
    }

    /**
     * Results with equal successes but distinct exception instances for the same field are not
     * equal, since AlloyException keeps identity equality; null fields compare without throwing.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DeterministicEncryptBatchResult t) {
            return
                Objects.equals(successes, t.successes) &&
                Objects.equals(failures, t.failures);
        } else {
            return false;
        }
    }

    /**
     * Objects.hash accepts nulls; a setter call after the object becomes a hash key changes its
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(successes, failures);
    }
}
