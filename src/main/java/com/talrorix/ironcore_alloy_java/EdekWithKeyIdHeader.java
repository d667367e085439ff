package com.talrorix.ironcore_alloy_java;

/**
 * An encrypted document key, starting with its key id header.
 */
public record EdekWithKeyIdHeader(byte[] value) {
}
