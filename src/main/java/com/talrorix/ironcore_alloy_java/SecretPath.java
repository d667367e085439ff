/*
 * Record holding one string, used as a map key and lowered for native calls.
 */
package com.talrorix.ironcore_alloy_java;

public record SecretPath(
    String value
) {}
