/*
 * Holds the outcome of a batch decrypt of attached documents: the decrypted documents in successes
 * and, keyed by DocumentId, the AlloyException for each failed document. Both fields can be
 * replaced through setters, and equality and hashing compare both by value.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class StandardAttachedDecryptBatchResult {
    private PlaintextAttachedDocuments successes;
    private Map<DocumentId, AlloyException> failures;
    public StandardAttachedDecryptBatchResult(PlaintextAttachedDocuments successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }
    public PlaintextAttachedDocuments successes() {
        return this.successes;
    }
    public Map<DocumentId, AlloyException> failures() {
        return this.failures;
    }
    public void setSuccesses(PlaintextAttachedDocuments successes) {
        this.successes = successes;
    }
    public void setFailures(Map<DocumentId, AlloyException> failures) {
        this.failures = failures;
    }
    @Override
    public boolean equals(Object other) {
        // Only instances of this class or its subclasses can match; any other type, and null, is
        // unequal.
        if (other instanceof StandardAttachedDecryptBatchResult t) {
            return 
                java.util.Objects.equals(this.successes, t.successes) &&
                java.util.Objects.equals(this.failures, t.failures);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal results hash alike; calling a
        // setter changes the hash of an existing instance.
        return Objects.hash(successes, failures);
    }
}
