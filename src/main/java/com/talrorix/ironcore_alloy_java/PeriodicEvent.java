package com.talrorix.ironcore_alloy_java;

/**
 * Declaration order fixes the wire value: ordinal + 1.
 */
public enum PeriodicEvent {
    ENFORCE_RETENTION_POLICY,
    CREATE_BACKUP
}
