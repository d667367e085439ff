/*
 * Declares no operations; StandardSecrets implements it without adding any methods through it.
 */
package com.talrorix.ironcore_alloy_java;

public interface StandardSecretsInterface {
    
}
