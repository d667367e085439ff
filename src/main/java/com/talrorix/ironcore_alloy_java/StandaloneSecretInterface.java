/*
 * Declares an empty marker interface, with no members, which StandaloneSecret implements.
 */
package com.talrorix.ironcore_alloy_java;

public interface StandaloneSecretInterface {
}
