package com.talrorix.ironcore_alloy_java;

/**
 * Declaration order fixes the wire value: ordinal + 1.
 */
public enum UserEvent {
    ADD,
    SUSPEND,
    REMOVE,
    LOGIN,
    LOGOUT,
    CHANGE_PERMISSIONS
}
