/*
 * Enum with a single constant naming a rejected security event.
 */
package com.talrorix.ironcore_alloy_java;

public enum SecurityEventError {
    SECURITY_EVENT_REJECTED
}
