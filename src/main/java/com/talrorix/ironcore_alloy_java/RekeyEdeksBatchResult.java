/*
 * Carries the outcome of rekeying a batch of edeks per document ID: one map of successes holding
 * an edek with its key ID header, and one of AlloyException failures. Both maps are stored and
 * returned by reference and can be swapped through setters. Equality and hash cover both maps.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

/**
 * Results from rekeying a batch of edeks.
 */
public class RekeyEdeksBatchResult {
    private Map<DocumentId, EdekWithKeyIdHeader> successes;
    private Map<DocumentId, AlloyException> failures;

    public RekeyEdeksBatchResult(Map<DocumentId, EdekWithKeyIdHeader> successes, Map<DocumentId, AlloyException> failures) {
        this.successes = successes;
        this.failures = failures;
    }

    public Map<DocumentId, EdekWithKeyIdHeader> successes() {
        return successes;
    }

    public Map<DocumentId, AlloyException> failures() {
        return failures;
    }

    public void setSuccesses(Map<DocumentId, EdekWithKeyIdHeader> successes) {
        this.successes = successes;
    }

    public void setFailures(Map<DocumentId, AlloyException> failures) {
        this.failures = failures;
    }

    @Override
    public boolean equals(Object other) {
        // Compares both maps with Map.equals, so entry order and map implementation do not matter.
        if (other instanceof RekeyEdeksBatchResult t) {
            return
                Objects.equals(successes, t.successes) &&
                Objects.equals(failures, t.failures);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from map contents, so mutating a map changes the hash.
        return Objects.hash(successes, failures);
    }
}
