package com.talrorix.ironcore_alloy_java;

/**
 * Has a single value, so a TenantSecret error carries no further detail.
 */
public enum TenantSecretError {
    
    /**
     * Creating a tenant secret failed
     */
    SECRET_CREATION_FAILED;

}
