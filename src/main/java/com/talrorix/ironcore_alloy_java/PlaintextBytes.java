package com.talrorix.ironcore_alloy_java;

/**
 * Unencrypted bytes. Record equality compares the array reference, not its contents.
 */
public record PlaintextBytes(byte[] value) {
}
