package com.talrorix.ironcore_alloy_java;

/**
 * A container for a secret that may be rotated (a.k.a. a keyring).
 */
public interface RotatableSecretInterface {
}
