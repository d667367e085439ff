package com.talrorix.ironcore_alloy_java;

/**
 * For types whose top-level form is their serialized form in a RustBuffer.
 */
public interface FfiConverterRustBuffer<JavaType> extends FfiConverter<JavaType, RustBuffer.ByValue> {
    @Override
    default JavaType lift(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    @Override
    default RustBuffer.ByValue lower(JavaType value) {
        return lowerIntoRustBuffer(value);
    }
}
