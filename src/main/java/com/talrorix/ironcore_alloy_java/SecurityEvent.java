/*
 * Sealed interface with five record variants, each wrapping one event object; it is lowered
 * through FfiConverterTypeSecurityEvent when passed to logSecurityEvent.
 */
package com.talrorix.ironcore_alloy_java;

public sealed interface SecurityEvent {
    public record Admin(
        AdminEvent event
    ) implements SecurityEvent {}

    public record Data(
        DataEvent event
    ) implements SecurityEvent {}

    public record Periodic(
        PeriodicEvent event
    ) implements SecurityEvent {}

    public record User(
        UserEvent event
    ) implements SecurityEvent {}

    public record Custom(
        CustomEvent event
    ) implements SecurityEvent {}

}
