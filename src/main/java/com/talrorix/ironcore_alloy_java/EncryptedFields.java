package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of field IDs to encrypted fields.
 */
public record EncryptedFields(Map<FieldId, EncryptedField> value) {
}
