package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of document IDs to plaintext attached documents.
 */
public record PlaintextAttachedDocuments(Map<DocumentId, PlaintextAttachedDocument> value) {
}
