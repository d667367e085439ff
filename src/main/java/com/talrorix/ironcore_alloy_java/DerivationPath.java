package com.talrorix.ironcore_alloy_java;

/**
 * Used with a SecretPath to derive field and vector keys.
 */
public record DerivationPath(String value) {
}
