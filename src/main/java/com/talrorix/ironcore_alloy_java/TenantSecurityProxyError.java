package com.talrorix.ironcore_alloy_java;

/**
 * Sealed with four records, each wrapping one error category, so a switch over all four records
 * covers every case.
 */
public sealed interface TenantSecurityProxyError {
    
    
    /**
     * Generated when a service call returns an error
     */
    record Service(ServiceError error) implements TenantSecurityProxyError {}
    /**
     * Generated when a KMS operation returns an error
     */
    record Kms(KmsError error) implements TenantSecurityProxyError {}
    /**
     * Generated when a security event operation returns an error
     */
    record SecurityEvent(SecurityEventError error) implements TenantSecurityProxyError {}
    /**
     * Generated when an operation on a tenant secret fails
     */
    record TenantSecret(TenantSecretError error) implements TenantSecurityProxyError {}
}
