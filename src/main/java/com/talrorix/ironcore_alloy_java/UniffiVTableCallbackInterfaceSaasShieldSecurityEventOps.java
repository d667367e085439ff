/*
 * Lays out a JNA structure with two slot references, logSecurityEvent and then uniffiFree, set
 * through the constructors or copied by uniffiSetValue. The UniffiByValue subclass lets native
 * signatures carry the pair inline.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * The layout follows this list, so logSecurityEvent occupies the first slot and uniffiFree the
 * second.
 */
@Structure.FieldOrder({ "logSecurityEvent", "uniffiFree" })
public class UniffiVTableCallbackInterfaceSaasShieldSecurityEventOps extends Structure {
    public UniffiCallbackInterfaceSaasShieldSecurityEventOpsMethod0 logSecurityEvent = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    public UniffiVTableCallbackInterfaceSaasShieldSecurityEventOps() {
    }

    public UniffiVTableCallbackInterfaceSaasShieldSecurityEventOps(UniffiCallbackInterfaceSaasShieldSecurityEventOpsMethod0 logSecurityEvent,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.logSecurityEvent = logSecurityEvent;
        this.uniffiFree = uniffiFree;
    }

    // Structure.ByValue makes JNA copy the two slots into the call instead of passing a pointer to
    // them.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceSaasShieldSecurityEventOps implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceSaasShieldSecurityEventOpsMethod0 logSecurityEvent,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(logSecurityEvent, uniffiFree);
        }

    }

    // Copies references only; both instances then share the same slot objects.
    void uniffiSetValue(UniffiVTableCallbackInterfaceSaasShieldSecurityEventOps other) {
        this.logSecurityEvent = other.logSecurityEvent;
        this.uniffiFree = other.uniffiFree;
    }

}
