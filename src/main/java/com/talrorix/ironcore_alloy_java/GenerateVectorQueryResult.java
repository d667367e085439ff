package com.talrorix.ironcore_alloy_java;

import java.util.List;
import java.util.Map;

/**
 * Query vectors per vector: one encryption for each secret at the vector's path.
 */
public record GenerateVectorQueryResult(Map<VectorId, List<EncryptedVector>> value) {
}
