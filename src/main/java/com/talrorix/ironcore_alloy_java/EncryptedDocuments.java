package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of document IDs to encrypted documents.
 */
public record EncryptedDocuments(Map<DocumentId, EncryptedDocument> value) {
}
