package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of document IDs to plaintext documents.
 */
public record PlaintextDocuments(Map<DocumentId, PlaintextDocument> value) {
}
