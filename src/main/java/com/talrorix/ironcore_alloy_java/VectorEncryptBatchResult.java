/*
 * Holds the outcome of a batch vector encryption: one EncryptedVectors value for successes and a
 * map from VectorId to AlloyException for failures. Both fields can be swapped through setters,
 * and equals and hashCode compare them by value.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class VectorEncryptBatchResult {
    private EncryptedVectors successes;
    /**
     * The map is kept by reference, never copied, and because VectorId equality rests on its
     * string, two ids built from the same text refer to one entry.
     */
    private Map<VectorId, AlloyException> failures;

    public VectorEncryptBatchResult(EncryptedVectors successes, Map<VectorId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public EncryptedVectors successes() {
        return this.successes;
    }

    public Map<VectorId, AlloyException> failures() {
        return this.failures;
    }

    public void setSuccesses(EncryptedVectors successes) {
        this.successes = successes;
    }

    public void setFailures(Map<VectorId, AlloyException> failures) {
        this.failures = failures;
    }

    @Override
    public boolean equals(Object other) {
        // Matches this type or any subclass; Objects.equals makes two null fields count as equal
        // instead of throwing.
        if (other instanceof VectorEncryptBatchResult t) {  
            return 
                Objects.equals(this.successes, t.successes) &&
                Objects.equals(this.failures, t.failures);
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so results that compare equal always produce the
        // same hash.
        return Objects.hash(successes, failures);
    }
}
