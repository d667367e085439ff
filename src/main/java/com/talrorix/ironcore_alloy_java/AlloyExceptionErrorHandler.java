package com.talrorix.ironcore_alloy_java;

/**
 * Lifts an error status buffer into the AlloyException variant it holds.
 */
public class AlloyExceptionErrorHandler implements UniffiRustCallStatusErrorHandler<AlloyException> {
    @Override
    public AlloyException lift(RustBuffer.ByValue errorBuf) {
        return FfiConverterTypeAlloyError.INSTANCE.lift(errorBuf);
    }
}
