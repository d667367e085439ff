/*
 * Serialises the SecurityEvent variants into a byte buffer as a 4-byte integer tag followed by the
 * variant's payload. read, write and allocationSize each switch over the same five variants, with
 * tags 1 to 5 for Admin, Data, Periodic, User and Custom. Each payload is handled by that event
 * type's own converter.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;

public enum FfiConverterTypeSecurityEvent implements FfiConverterRustBuffer<SecurityEvent> {
    INSTANCE;

    public SecurityEvent read(ByteBuffer buf) {
        // The tag is read first, and the payload converter then continues from the position right
        // after it.
        return switch (buf.getInt()) {
            case 1 -> new SecurityEvent.Admin(FfiConverterTypeAdminEvent.INSTANCE.read(buf));
            case 2 -> new SecurityEvent.Data(FfiConverterTypeDataEvent.INSTANCE.read(buf));
            case 3 -> new SecurityEvent.Periodic(FfiConverterTypePeriodicEvent.INSTANCE.read(buf));
            case 4 -> new SecurityEvent.User(FfiConverterTypeUserEvent.INSTANCE.read(buf));
            case 5 -> new SecurityEvent.Custom(FfiConverterTypeCustomEvent.INSTANCE.read(buf));
            // A tag outside 1 to 5 means the buffer does not hold a SecurityEvent in this layout,
            // so reading stops with an exception instead of guessing a variant.
            default -> throw new RuntimeException("invalid enum value, something is very wrong!");
        };
    }

    /**
     * Size is the 4-byte tag plus the payload size. For example, a Data event whose payload needs
     * 20 bytes reports 24.
     */
    public long allocationSize(SecurityEvent value) {
        return switch (value) {
            case SecurityEvent.Admin(AdminEvent event) -> 4L + FfiConverterTypeAdminEvent.INSTANCE.allocationSize(event);
            case SecurityEvent.Data(DataEvent event) -> 4L + FfiConverterTypeDataEvent.INSTANCE.allocationSize(event);
            case SecurityEvent.Periodic(PeriodicEvent event) -> 4L + FfiConverterTypePeriodicEvent.INSTANCE.allocationSize(event);
            case SecurityEvent.User(UserEvent event) -> 4L + FfiConverterTypeUserEvent.INSTANCE.allocationSize(event);
            case SecurityEvent.Custom(CustomEvent event) -> 4L + FfiConverterTypeCustomEvent.INSTANCE.allocationSize(event);
        };
    }

    public void write(SecurityEvent value, ByteBuffer buf) {
        // The switch lists all five variants with no default. Adding a variant means adding cases
        // here, in allocationSize and in read, with the same tag number in each.
        switch (value) {
            case SecurityEvent.Admin(AdminEvent event) -> {
                // The tag must match the number that read maps to Admin, or the buffer decodes as
                // a different variant.
                buf.putInt(1);
                FfiConverterTypeAdminEvent.INSTANCE.write(event, buf);
            }
            case SecurityEvent.Data(DataEvent event) -> {
                buf.putInt(2);
                FfiConverterTypeDataEvent.INSTANCE.write(event, buf);
            }
            case SecurityEvent.Periodic(PeriodicEvent event) -> {
                buf.putInt(3);
                FfiConverterTypePeriodicEvent.INSTANCE.write(event, buf);
            }
            case SecurityEvent.User(UserEvent event) -> {
                buf.putInt(4);
                FfiConverterTypeUserEvent.INSTANCE.write(event, buf);
            }
            case SecurityEvent.Custom(CustomEvent event) -> {
                buf.putInt(5);
                FfiConverterTypeCustomEvent.INSTANCE.write(event, buf);
            }
        }
    }
}
