/*
 * Carries the outcome of a batch operation per document ID: one map of documents that produced an
 * encrypted attached document and one of documents that produced an AlloyException. Both maps are
 * stored and returned by reference and can be replaced through setters. Equality and hash cover
 * both maps.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

public class RekeyAttachedDocumentsBatchResult {
    private Map<DocumentId, EncryptedAttachedDocument> successes;
    private Map<DocumentId, AlloyException> failures;

    public RekeyAttachedDocumentsBatchResult(Map<DocumentId, EncryptedAttachedDocument> successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public Map<DocumentId, EncryptedAttachedDocument> successes() {
        return successes;
    }

    public Map<DocumentId, AlloyException> failures() {
        return failures;
    }

    public void setSuccesses(Map<DocumentId, EncryptedAttachedDocument> successes) {
        this.successes = successes;
    }

    public void setFailures(Map<DocumentId, AlloyException> failures) {
        this.failures = failures;
    }

    @Override
    public boolean equals(Object other) {
        // Map.equals matches entries regardless of map implementation or iteration order, so
        // results built in different orders compare equal.
        if (other instanceof RekeyAttachedDocumentsBatchResult t) {
            return
                Objects.equals(successes, t.successes) &&
                Objects.equals(failures, t.failures);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Depends on map contents, so changing either map after using this as a key changes its
        // hash.
        return Objects.hash(successes, failures);
    }
}
