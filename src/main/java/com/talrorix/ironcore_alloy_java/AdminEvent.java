package com.talrorix.ironcore_alloy_java;

/**
 * Declaration order fixes the wire value: ordinal + 1.
 */
public enum AdminEvent {
    ADD,
    REMOVE,
    CHANGE_PERMISSIONS,
    CHANGE_SETTING
}
