package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * Container for batches of plaintext documents and their associated encrypted edeks.
 */
public record PlaintextDocumentsWithEdeks(Map<DocumentId, PlaintextDocumentWithEdek> value) {
}
