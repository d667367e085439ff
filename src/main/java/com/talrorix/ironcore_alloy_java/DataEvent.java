package com.talrorix.ironcore_alloy_java;

/**
 * Declaration order fixes the wire value: ordinal + 1.
 */
public enum DataEvent {
    IMPORT,
    EXPORT,
    ENCRYPT,
    DECRYPT,
    CREATE,
    DELETE,
    DENY_ACCESS,
    CHANGE_PERMISSIONS
}
