/*
 * Declares no methods; Secret implements it as its interface type.
 */
package com.talrorix.ironcore_alloy_java;

public interface SecretInterface {

}
