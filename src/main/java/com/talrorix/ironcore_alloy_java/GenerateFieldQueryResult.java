package com.talrorix.ironcore_alloy_java;

import java.util.List;
import java.util.Map;

/**
 * Query values per field: one encryption for each secret at the field's path.
 */
public record GenerateFieldQueryResult(Map<FieldId, List<EncryptedField>> value) {
}
