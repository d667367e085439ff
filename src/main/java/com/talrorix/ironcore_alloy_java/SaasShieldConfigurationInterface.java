package com.talrorix.ironcore_alloy_java;

/**
 * Configuration information for interacting with the SaasShield TSP.
 */
public interface SaasShieldConfigurationInterface {
}
