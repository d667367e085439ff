/*
 * Lays out a JNA structure of seven slot references: encrypt, encryptBatch, decrypt, decryptBatch,
 * rekeyDocuments, getSearchableEdekPrefix and, last, uniffiFree. The full constructor and the
 * UniffiByValue subclass fill them positionally, in the same order as the field order annotation.
 * uniffiSetValue replaces every slot with the references held by another instance.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * JNA computes native offsets from this list, so each name must match a field below, and
 * reordering it changes which slot the native layout exposes at each position.
 */
@Structure.FieldOrder({ "encrypt", "encryptBatch", "decrypt", "decryptBatch", "rekeyDocuments", "getSearchableEdekPrefix", "uniffiFree" })
public class UniffiVTableCallbackInterfaceStandardAttachedDocumentOps extends Structure {
    // Every slot starts as null, so an instance built with the no-argument constructor writes
    // empty references until it is filled.
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod0 encrypt = null;
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod1 encryptBatch = null;
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod2 decrypt = null;
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod3 decryptBatch = null;
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod4 rekeyDocuments = null;
    public UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod5 getSearchableEdekPrefix = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    // Required by JNA so that it can create instances itself, for example when reading one back
    // from native memory.
    public UniffiVTableCallbackInterfaceStandardAttachedDocumentOps() {
    }

    // Six operation slots plus uniffiFree are taken positionally and stored unchanged, with no
    // null checks.
    public UniffiVTableCallbackInterfaceStandardAttachedDocumentOps(UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod0 encrypt,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod2 decrypt,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod4 rekeyDocuments,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod5 getSearchableEdekPrefix,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.encrypt = encrypt;
        this.encryptBatch = encryptBatch;
        this.decrypt = decrypt;
        this.decryptBatch = decryptBatch;
        this.rekeyDocuments = rekeyDocuments;
        this.getSearchableEdekPrefix = getSearchableEdekPrefix;
        this.uniffiFree = uniffiFree;
    }

    // Structure.ByValue tells JNA to copy the seven slots inline wherever this subclass appears as
    // a native parameter or return type.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceStandardAttachedDocumentOps implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod0 encrypt,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod2 decrypt,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod4 rekeyDocuments,
        UniffiCallbackInterfaceStandardAttachedDocumentOpsMethod5 getSearchableEdekPrefix,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(encrypt, encryptBatch, decrypt, decryptBatch, rekeyDocuments, getSearchableEdekPrefix, uniffiFree);
        }

    }

    // Copies all seven references from other; the structure's native memory reflects them only
    // after its next write.
    void uniffiSetValue(UniffiVTableCallbackInterfaceStandardAttachedDocumentOps other) {
        this.encrypt = other.encrypt;
        this.encryptBatch = other.encryptBatch;
        this.decrypt = other.decrypt;
        this.decryptBatch = other.decryptBatch;
        this.rekeyDocuments = other.rekeyDocuments;
        this.getSearchableEdekPrefix = other.getSearchableEdekPrefix;
        this.uniffiFree = other.uniffiFree;
    }

}
