package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A document as a map of field IDs to plaintext bytes.
 */
public record PlaintextDocument(Map<FieldId, PlaintextBytes> value) {
}
