package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of field IDs to plaintext fields.
 */
public record PlaintextFields(Map<FieldId, PlaintextField> value) {
}
