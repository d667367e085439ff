/*
 * Converts AlloyException variants to and from a ByteBuffer. read takes the tag first and, only
 * for TspError, decodes a nested TenantSecurityProxyError before the message; every other tag is
 * followed directly by the message. write mirrors this by matching on the exception's type,
 * writing the tag and any nested pair, then the message that all variants share. allocationSize
 * follows the same layout.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

/**
 * A 4-byte variant tag (1 to 7) followed by its fields. TspError carries a tagged
 * TenantSecurityProxyError (1 to 4) whose payload is a plain enum (ordinal + 1), then the message.
 */
public enum FfiConverterTypeAlloyError implements FfiConverterRustBuffer<AlloyException> {
    INSTANCE;

    @Override
    public AlloyException read(ByteBuffer buf) {
        int tag = buf.getInt();
        // TspError is handled first because its message comes after the nested error, while every
        // other tag is followed directly by the message.
        if (tag == 7) {
            TenantSecurityProxyError error = switch (buf.getInt()) {
                // For example, the ints 7, 2, 1 select TspError, then Kms, then KmsError's first
                // constant, and the message follows. An out-of-range inner value throws
                // ArrayIndexOutOfBoundsException here rather than the RuntimeException below.
                case 1 -> new TenantSecurityProxyError.Service(ServiceError.values()[buf.getInt() - 1]);
                case 2 -> new TenantSecurityProxyError.Kms(KmsError.values()[buf.getInt() - 1]);
                case 3 -> new TenantSecurityProxyError.SecurityEvent(SecurityEventError.values()[buf.getInt() - 1]);
                case 4 -> new TenantSecurityProxyError.TenantSecret(TenantSecretError.values()[buf.getInt() - 1]);
                default -> throw new RuntimeException("invalid enum value, something is very wrong!");
            };
            return new AlloyException.TspError(error, FfiConverterString.INSTANCE.read(buf));
        }
        // An unknown tag still has its message read before the switch throws.
        String msg = FfiConverterString.INSTANCE.read(buf);
        return switch (tag) {
            case 1 -> new AlloyException.InvalidConfiguration(msg);
            case 2 -> new AlloyException.InvalidKey(msg);
            case 3 -> new AlloyException.InvalidInput(msg);
            case 4 -> new AlloyException.EncryptError(msg);
            case 5 -> new AlloyException.DecryptError(msg);
            case 6 -> new AlloyException.RequestError(msg);
            default -> throw new RuntimeException("invalid error enum value, something is very wrong!!");
        };
    }

    @Override
    public long allocationSize(AlloyException value) {
        // Tag, then 8 bytes of TenantSecurityProxyError for TspError, then the message.
        long error = value instanceof AlloyException.TspError ? 8L : 0L;
        // For a TspError whose getMessage is "no", this is 4 + 8 + (4 + 2) = 18.
        return 4L + error + FfiConverterString.INSTANCE.allocationSize(value.getMessage());
    }

    @Override
    public void write(AlloyException value, ByteBuffer buf) {
        // The switch writes only tags. The message is written once after it, for every variant.
        switch (value) {
            case AlloyException.InvalidConfiguration e -> buf.putInt(1);
            case AlloyException.InvalidKey e -> buf.putInt(2);
            case AlloyException.InvalidInput e -> buf.putInt(3);
            case AlloyException.EncryptError e -> buf.putInt(4);
            case AlloyException.DecryptError e -> buf.putInt(5);
            case AlloyException.RequestError e -> buf.putInt(6);
            case AlloyException.TspError e -> {
                buf.putInt(7);
                // This pattern switch has no default, so it compiles only if these four cases
                // cover every TenantSecurityProxyError type.
                switch (e.error()) {
                    case TenantSecurityProxyError.Service(ServiceError s) -> { buf.putInt(1); buf.putInt(s.ordinal() + 1); }
                    case TenantSecurityProxyError.Kms(KmsError k) -> { buf.putInt(2); buf.putInt(k.ordinal() + 1); }
                    case TenantSecurityProxyError.SecurityEvent(SecurityEventError s) -> { buf.putInt(3); buf.putInt(s.ordinal() + 1); }
                    case TenantSecurityProxyError.TenantSecret(TenantSecretError t) -> { buf.putInt(4); buf.putInt(t.ordinal() + 1); }
                }
            }
            default -> throw new RuntimeException("unknown AlloyException variant");
        }
        FfiConverterString.INSTANCE.write(value.getMessage(), buf);
    }
}
