package com.talrorix.ironcore_alloy_java;

/**
 * Turns the error buffer of a failed call into the call's exception type.
 */
interface UniffiRustCallStatusErrorHandler<E extends Exception> {
    E lift(RustBuffer.ByValue errorBuf);
}
