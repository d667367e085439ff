package com.talrorix.ironcore_alloy_java;

/**
 * Encrypted bytes. Record equality compares the array reference, not its contents.
 */
public record EncryptedBytes(byte[] value) {
}
