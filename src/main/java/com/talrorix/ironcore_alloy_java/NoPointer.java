package com.talrorix.ironcore_alloy_java;

/**
 * Marker passed to an object's constructor to build it without a native object behind it.
 */
public class NoPointer {
    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {
    }
}
