package com.talrorix.ironcore_alloy_java;

/**
 * A security event named by the caller.
 */
public record CustomEvent(String event) {
}
