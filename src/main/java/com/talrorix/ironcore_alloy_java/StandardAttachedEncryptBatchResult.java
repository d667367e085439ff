/*
 * Mutable holder for the outcome of a batch encrypt: successes holds the encrypted documents, and
 * failures maps each failed DocumentId to its AlloyException. Equality and hashing use both fields
 * through Objects, so null fields are accepted.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class StandardAttachedEncryptBatchResult {
    
    private EncryptedAttachedDocuments successes;
    private Map<DocumentId, AlloyException> failures;
    public StandardAttachedEncryptBatchResult(
        EncryptedAttachedDocuments successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        
        this.failures = failures;
        
    }

    public EncryptedAttachedDocuments successes() {
        return this.successes;
    }
    public Map<DocumentId, AlloyException> failures() {
        return this.failures;
    }
    
    public void setSuccesses(EncryptedAttachedDocuments successes) {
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
        if (other instanceof StandardAttachedEncryptBatchResult that) {
            return 
                Objects.equals(this.successes, that.successes) &&
                Objects.equals(this.failures, that.failures);
        }
        else {
            return false;
        }
    }
    /**
     * The setters can change either field, which changes this hash, so mutating a result stored in
     * a hash-based collection loses it there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(successes, failures);
    }
    
}
