package com.talrorix.ironcore_alloy_java;

/**
 * An unexpected failure on the native side, or an error the bindings have no type for.
 */
public class InternalException extends RuntimeException {
    public InternalException(String message) {
        super(message);
    }
}
