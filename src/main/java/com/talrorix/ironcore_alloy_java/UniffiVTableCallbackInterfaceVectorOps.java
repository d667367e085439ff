/*
 * Lays out a JNA structure of eight slot references: encrypt, encryptBatch, decrypt, decryptBatch,
 * generateQueryVectors, getInRotationPrefix, rotateVectors and uniffiFree. The full constructor
 * and the UniffiByValue subclass assign them positionally in that same order. uniffiSetValue
 * overwrites all of them from another instance.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * Here getInRotationPrefix comes before rotateVectors, and the constructor parameters follow the
 * same order; JNA derives native offsets from this list, so it must stay in step with those
 * parameters.
 */
@Structure.FieldOrder({ "encrypt", "encryptBatch", "decrypt", "decryptBatch", "generateQueryVectors", "getInRotationPrefix", "rotateVectors", "uniffiFree" })
public class UniffiVTableCallbackInterfaceVectorOps extends Structure {
    // Unassigned slots remain null and are written to native memory as empty references.
    public UniffiCallbackInterfaceVectorOpsMethod0 encrypt = null;
    public UniffiCallbackInterfaceVectorOpsMethod1 encryptBatch = null;
    public UniffiCallbackInterfaceVectorOpsMethod2 decrypt = null;
    public UniffiCallbackInterfaceVectorOpsMethod3 decryptBatch = null;
    public UniffiCallbackInterfaceVectorOpsMethod4 generateQueryVectors = null;
    public UniffiCallbackInterfaceVectorOpsMethod5 getInRotationPrefix = null;
    public UniffiCallbackInterfaceVectorOpsMethod6 rotateVectors = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    // Lets JNA construct instances reflectively when it needs a fresh structure.
    public UniffiVTableCallbackInterfaceVectorOps() {
    }

    // Arguments are stored unchanged and positionally; for example, the sixth argument becomes
    // getInRotationPrefix.
    public UniffiVTableCallbackInterfaceVectorOps(UniffiCallbackInterfaceVectorOpsMethod0 encrypt,
        UniffiCallbackInterfaceVectorOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceVectorOpsMethod2 decrypt,
        UniffiCallbackInterfaceVectorOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceVectorOpsMethod4 generateQueryVectors,
        UniffiCallbackInterfaceVectorOpsMethod5 getInRotationPrefix,
        UniffiCallbackInterfaceVectorOpsMethod6 rotateVectors,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.encrypt = encrypt;
        this.encryptBatch = encryptBatch;
        this.decrypt = decrypt;
        this.decryptBatch = decryptBatch;
        this.generateQueryVectors = generateQueryVectors;
        this.getInRotationPrefix = getInRotationPrefix;
        this.rotateVectors = rotateVectors;
        this.uniffiFree = uniffiFree;
    }

    // Implements Structure.ByValue so that native signatures carry the eight slots inline rather
    // than by address.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceVectorOps implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceVectorOpsMethod0 encrypt,
        UniffiCallbackInterfaceVectorOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceVectorOpsMethod2 decrypt,
        UniffiCallbackInterfaceVectorOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceVectorOpsMethod4 generateQueryVectors,
        UniffiCallbackInterfaceVectorOpsMethod5 getInRotationPrefix,
        UniffiCallbackInterfaceVectorOpsMethod6 rotateVectors,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(encrypt, encryptBatch, decrypt, decryptBatch, generateQueryVectors, getInRotationPrefix, rotateVectors, uniffiFree);
        }

    }

    // Copies all eight references, sharing the objects with other; the change reaches native
    // memory only after the next write.
    void uniffiSetValue(UniffiVTableCallbackInterfaceVectorOps other) {
        this.encrypt = other.encrypt;
        this.encryptBatch = other.encryptBatch;
        this.decrypt = other.decrypt;
        this.decryptBatch = other.decryptBatch;
        this.generateQueryVectors = other.generateQueryVectors;
        this.getInRotationPrefix = other.getInRotationPrefix;
        this.rotateVectors = other.rotateVectors;
        this.uniffiFree = other.uniffiFree;
    }

}
