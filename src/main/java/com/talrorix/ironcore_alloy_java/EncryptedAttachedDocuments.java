package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of document IDs to encrypted attached documents.
 */
public record EncryptedAttachedDocuments(Map<DocumentId, EncryptedAttachedDocument> value) {
}
