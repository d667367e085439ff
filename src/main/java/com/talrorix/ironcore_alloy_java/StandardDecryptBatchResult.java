/*
 * Mutable holder for the outcome of a batch decrypt: successes holds the plaintext documents, and
 * failures maps each failed DocumentId to its AlloyException. Equality and hashing use both fields
 * through Objects, so null fields are accepted.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class StandardDecryptBatchResult {
    
    private PlaintextDocuments successes;
    private Map<DocumentId, AlloyException> failures;
    public StandardDecryptBatchResult(
        PlaintextDocuments successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        
        this.failures = failures;
        
    }

    public PlaintextDocuments successes() {
        return this.successes;
    }
    public Map<DocumentId, AlloyException> failures() {
        return this.failures;
    }
    
    public void setSuccesses(PlaintextDocuments successes) {
        this.successes = successes;
    }
    public void setFailures(Map<DocumentId, AlloyException> failures) {
        this.failures = failures;
    }
    /**
     * Equal only to another result of this class whose two fields are both equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof StandardDecryptBatchResult that) {
            return 
                Objects.equals(this.successes, that.successes) &&
                Objects.equals(this.failures, that.failures);
        }
        else {
            return false;
        }
    }
    /**
     * Setting either field changes this hash, so a result must not be mutated while stored in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(successes, failures);
    }
    
}
