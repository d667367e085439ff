/*
 * Lays out a JNA structure of eight slot references: seven operation slots, from encrypt through
 * getInRotationPrefix, followed by uniffiFree. The full constructor assigns them in the same order
 * as the field order annotation, and the UniffiByValue subclass forwards its arguments to that
 * constructor unchanged. uniffiSetValue copies all eight references from another instance. Native
 * memory holds whatever the fields contained when JNA last wrote the structure, so assignments
 * made afterwards are not seen until the next write.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * The native layout follows this list, not the declaration order; every entry must name an
 * existing field, and moving one, for example swapping rotateFields and getInRotationPrefix, would
 * swap which slot sits at which offset.
 */
@Structure.FieldOrder({ "encrypt", "encryptBatch", "decrypt", "decryptBatch", "generateQueryFieldValues", "rotateFields", "getInRotationPrefix", "uniffiFree" })
public class UniffiVTableCallbackInterfaceDeterministicFieldOps extends Structure {
    // Each field defaults to null, so any slot left unassigned is written to native memory as an
    // empty reference.
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod0 encrypt = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod1 encryptBatch = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod2 decrypt = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod3 decryptBatch = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod4 generateQueryFieldValues = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod5 rotateFields = null;
    public UniffiCallbackInterfaceDeterministicFieldOpsMethod6 getInRotationPrefix = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    // Needed by JNA to instantiate the structure reflectively, for example when reading it back
    // from native memory.
    public UniffiVTableCallbackInterfaceDeterministicFieldOps() {
    }

    // Arguments map one-to-one onto the fields in field order position, so a caller passing them
    // out of order stores the wrong operation in a slot.
    public UniffiVTableCallbackInterfaceDeterministicFieldOps(UniffiCallbackInterfaceDeterministicFieldOpsMethod0 encrypt,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod2 decrypt,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod4 generateQueryFieldValues,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod5 rotateFields,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod6 getInRotationPrefix,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.encrypt = encrypt;
        this.encryptBatch = encryptBatch;
        this.decrypt = decrypt;
        this.decryptBatch = decryptBatch;
        this.generateQueryFieldValues = generateQueryFieldValues;
        this.rotateFields = rotateFields;
        this.getInRotationPrefix = getInRotationPrefix;
        this.uniffiFree = uniffiFree;
    }

    // Marked Structure.ByValue so that native signatures using this type copy the eight slots
    // inline instead of passing an address.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceDeterministicFieldOps implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceDeterministicFieldOpsMethod0 encrypt,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod2 decrypt,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod4 generateQueryFieldValues,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod5 rotateFields,
        UniffiCallbackInterfaceDeterministicFieldOpsMethod6 getInRotationPrefix,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(encrypt, encryptBatch, decrypt, decryptBatch, generateQueryFieldValues, rotateFields, getInRotationPrefix, uniffiFree);
        }

    }

    // Assigns each of the eight fields from other without copying the referenced objects, so this
    // instance and other end up sharing them.
    void uniffiSetValue(UniffiVTableCallbackInterfaceDeterministicFieldOps other) {
        this.encrypt = other.encrypt;
        this.encryptBatch = other.encryptBatch;
        this.decrypt = other.decrypt;
        this.decryptBatch = other.decryptBatch;
        this.generateQueryFieldValues = other.generateQueryFieldValues;
        this.rotateFields = other.rotateFields;
        this.getInRotationPrefix = other.getInRotationPrefix;
        this.uniffiFree = other.uniffiFree;
    }

}
