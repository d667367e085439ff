/*
 * Holds the outcome of a batch vector decryption: one PlaintextVectors value for successes and a
 * map from VectorId to AlloyException for failures. Both fields can be replaced through setters,
 * and equals and hashCode compare them by value.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class VectorDecryptBatchResult {
    private PlaintextVectors successes;
    /**
     * The map is stored and returned as the very instance passed in, so changes made by the caller
     * through it show up here.
     */
    private Map<VectorId, AlloyException> failures;

    public VectorDecryptBatchResult(PlaintextVectors successes, Map<VectorId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public PlaintextVectors successes() {
        return this.successes;
    }

    public Map<VectorId, AlloyException> failures() {
        return this.failures;
    }

    public void setSuccesses(PlaintextVectors successes) {
        this.successes = successes;
    }

    public void setFailures(Map<VectorId, AlloyException> failures) {
        this.failures = failures;
    }

    @Override
    public boolean equals(Object other) {
        // The pattern match also accepts subclasses, and Objects.equals treats two null fields as
        // equal, so two results built with null successes and equal failures compare equal.
        if (other instanceof VectorDecryptBatchResult t) {  
            return 
                Objects.equals(this.successes, t.successes) &&
                Objects.equals(this.failures, t.failures);
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal results in the same
        // hash bucket.
        return Objects.hash(successes, failures);
    }
}
