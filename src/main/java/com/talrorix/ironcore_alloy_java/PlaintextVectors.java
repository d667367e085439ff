package com.talrorix.ironcore_alloy_java;

import java.util.Map;

/**
 * A map of vector IDs to plaintext vectors.
 */
public record PlaintextVectors(Map<VectorId, PlaintextVector> value) {
}
