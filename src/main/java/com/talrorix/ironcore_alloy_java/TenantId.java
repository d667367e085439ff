package com.talrorix.ironcore_alloy_java;

/**
 * A Tenant ID
 */
public record TenantId (
    String value
) {}
