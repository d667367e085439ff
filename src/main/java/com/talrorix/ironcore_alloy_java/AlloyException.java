package com.talrorix.ironcore_alloy_java;

/**
 * Errors reported by the native core. Each nested class is one variant, in wire order from 1;
 * getMessage returns the variant's message.
 */
public abstract class AlloyException extends Exception {
    AlloyException(String msg) {
        super(msg);
    }

    /**
     * The secrets or configuration given are unusable.
     */
    public static class InvalidConfiguration extends AlloyException {
        public InvalidConfiguration(String msg) { super(msg); }
    }

    /**
     * No usable key for the request.
     */
    public static class InvalidKey extends AlloyException {
        public InvalidKey(String msg) { super(msg); }
    }

    /**
     * The input is malformed.
     */
    public static class InvalidInput extends AlloyException {
        public InvalidInput(String msg) { super(msg); }
    }

    public static class EncryptError extends AlloyException {
        public EncryptError(String msg) { super(msg); }
    }

    public static class DecryptError extends AlloyException {
        public DecryptError(String msg) { super(msg); }
    }

    /**
     * The HttpClient failed or the server's answer could not be read.
     */
    public static class RequestError extends AlloyException {
        public RequestError(String msg) { super(msg); }
    }

    /**
     * The tenant key server refused the request.
     */
    public static class TspError extends AlloyException {
        private final TenantSecurityProxyError error;

        public TspError(TenantSecurityProxyError error, String msg) {
            super(msg);
            this.error = error;
        }

        public TenantSecurityProxyError error() { return error; }
    }
}
