package com.talrorix.ironcore_alloy_java;

/**
 * A plaintext document to encrypt with its key attached.
 */
public record PlaintextAttachedDocument(PlaintextBytes value) {
}
