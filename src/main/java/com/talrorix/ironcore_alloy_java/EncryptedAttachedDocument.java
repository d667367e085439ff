package com.talrorix.ironcore_alloy_java;

/**
 * An encrypted document with its EDEK attached in the same bytes.
 */
public record EncryptedAttachedDocument(EncryptedBytes value) {
}
