/*
 * Holds the two maps from a rotate call, both keyed by VectorId: re-encrypted vectors under
 * successes and errors under failures.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class VectorRotateResult {
    /**
     * Stored as given; the constructor and setters take the caller's maps without copying them.
     */
    private Map<VectorId, EncryptedVector> successes;
    private Map<VectorId, AlloyException> failures;
    
    public VectorRotateResult(Map<VectorId, EncryptedVector> successes, Map<VectorId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }
    
    public Map<VectorId, EncryptedVector> successes() {
        return this.successes;
    }
    
    public Map<VectorId, AlloyException> failures() {
        return this.failures;
    }

    

    public void setSuccesses(Map<VectorId, EncryptedVector> successes) {
        this.successes = successes;
    }

    public void setFailures(Map<VectorId, AlloyException> failures) {
        this.failures = failures;
    }
    
    @Override
    public boolean equals(Object other) {
        // Equal only to another VectorRotateResult whose two maps are equal, with null maps
        // compared through Objects.equals.
        if (other instanceof VectorRotateResult t) {
            return Objects.equals(successes, t.successes) && Objects.equals(failures, t.failures);
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(successes, failures);
    }

    
   
}
