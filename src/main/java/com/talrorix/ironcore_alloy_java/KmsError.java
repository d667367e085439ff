/*
 * Key management failures: an unknown tenant, or a failed key wrap or unwrap.
 */
package com.talrorix.ironcore_alloy_java;

public enum KmsError {
    UNKNOWN_TENANT,
    KEY_WRAP_FAILED,
    KEY_UNWRAP_FAILED
}
