/*
 * Names one field; keys the maps of plaintext and encrypted fields.
 */
package com.talrorix.ironcore_alloy_java;

public record FieldId(String value) {
}
