package com.talrorix.ironcore_alloy_java;

import java.util.function.Function;

/**
 * Runs a synchronous native call with a fresh call status and turns a failed status into an
 * exception.
 */
final class UniffiHelpers {
    private UniffiHelpers() {
    }

    /** Throws the handler's exception when the call reports an error of its type. */
    static <U, E extends Exception> U uniffiRustCallWithError(UniffiRustCallStatusErrorHandler<E> errorHandler,
            Function<UniffiRustCallStatus, U> callback) throws E {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        U returnValue = callback.apply(status);
        uniffiCheckCallStatus(errorHandler, status);
        return returnValue;
    }

    static <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler,
            UniffiRustCallStatus status) throws E {
        if (status.isSuccess()) {
            return;
        }
        if (status.isError()) {
            throw errorHandler.lift(status.error_buf);
        }
        if (status.isPanic()) {
            // The message buffer may be empty when the native side could not write one.
            if (status.error_buf.len > 0) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(status.error_buf));
            }
            throw new InternalException("Rust panic");
        }
        throw new InternalException("Unknown rust call status: " + status.code);
    }

    /** For calls that declare no error type: any error is unexpected. */
    static <U> U uniffiRustCall(Function<UniffiRustCallStatus, U> callback) {
        return uniffiRustCallWithError(errorBuf -> {
            RustBuffer.free(errorBuf);
            return new InternalException("Unexpected CALL_ERROR");
        }, callback);
    }
}
