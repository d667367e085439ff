/*
 * Declares no methods, so any class can implement it.
 */
package com.talrorix.ironcore_alloy_java;

public interface VectorSecretInterface {
}
