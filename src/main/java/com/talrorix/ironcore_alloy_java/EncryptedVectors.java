package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of vector IDs to encrypted vectors.
 */
public record EncryptedVectors(Map<VectorId, EncryptedVector> value) {
}
