/*
 * Mutable holder for a batch encryption outcome: the documents that encrypted, plus a map from
 * document id to the exception for each one that failed. equals and hashCode compare both fields
 * through Objects.equals and Objects.hash, so null fields are handled.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class StandardEncryptBatchResult {
    private EncryptedDocuments successes;
    private Map<DocumentId, AlloyException> failures;
    public StandardEncryptBatchResult(EncryptedDocuments successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

        public EncryptedDocuments successes() {
            return this.successes;
        }
    
        public Map<DocumentId, AlloyException> failures() {
            return this.failures;
        }
    

        public void setSuccesses(EncryptedDocuments successes) {
            this.successes = successes;
        }
    
        public void setFailures(Map<DocumentId, AlloyException> failures) {
            this.failures = failures;
        }

    @Override
    public boolean equals(Object other) {
        // The type pattern also matches subclasses; both fields of the other instance are
        // compared.
        if (other instanceof StandardEncryptBatchResult t) {
            return 
                Objects.equals(this.successes, t.successes) &&
                Objects.equals(this.failures, t.failures);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash depends on both fields, so calling a setter changes it while the object sits in
        // a hash-based collection.
        return Objects.hash(this.successes, this.failures);
    }
}
