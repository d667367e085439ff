/*
 * Lays out a JNA structure of nine slot references: eight operation slots, from encrypt through
 * encryptWithExistingEdekBatch, followed by uniffiFree. The full constructor fills them
 * positionally in field order, and the UniffiByValue subclass forwards its arguments to that
 * constructor unchanged. uniffiSetValue copies all nine references from another instance. Native
 * memory holds whatever the fields held when JNA last wrote the structure, so changes made
 * afterwards take effect only on the next write.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * JNA places fields in native memory in exactly this order; each entry must name a declared field,
 * and inserting or moving one shifts the offset of every slot after it, uniffiFree included.
 */
@Structure.FieldOrder({ "encrypt", "encryptBatch", "decrypt", "decryptBatch", "rekeyEdeks", "getSearchableEdekPrefix", "encryptWithExistingEdek", "encryptWithExistingEdekBatch", "uniffiFree" })
public class UniffiVTableCallbackInterfaceStandardDocumentOps extends Structure {
    // Slots default to null, and a null slot is written to native memory as an empty reference.
    public UniffiCallbackInterfaceStandardDocumentOpsMethod0 encrypt = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod1 encryptBatch = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod2 decrypt = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod3 decryptBatch = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod4 rekeyEdeks = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod5 getSearchableEdekPrefix = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod6 encryptWithExistingEdek = null;
    public UniffiCallbackInterfaceStandardDocumentOpsMethod7 encryptWithExistingEdekBatch = null;
    public UniffiCallbackInterfaceFree uniffiFree = null;
    // JNA requires this public no-argument constructor to instantiate the structure on its own.
    public UniffiVTableCallbackInterfaceStandardDocumentOps() {
    }

    // The nine parameters map one-to-one onto the fields in field order position, for example the
    // seventh argument becomes encryptWithExistingEdek, so positional mistakes go undetected.
    public UniffiVTableCallbackInterfaceStandardDocumentOps(UniffiCallbackInterfaceStandardDocumentOpsMethod0 encrypt,
        UniffiCallbackInterfaceStandardDocumentOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceStandardDocumentOpsMethod2 decrypt,
        UniffiCallbackInterfaceStandardDocumentOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceStandardDocumentOpsMethod4 rekeyEdeks,
        UniffiCallbackInterfaceStandardDocumentOpsMethod5 getSearchableEdekPrefix,
        UniffiCallbackInterfaceStandardDocumentOpsMethod6 encryptWithExistingEdek,
        UniffiCallbackInterfaceStandardDocumentOpsMethod7 encryptWithExistingEdekBatch,
        UniffiCallbackInterfaceFree uniffiFree) {
        this.encrypt = encrypt;
        this.encryptBatch = encryptBatch;
        this.decrypt = decrypt;
        this.decryptBatch = decryptBatch;
        this.rekeyEdeks = rekeyEdeks;
        this.getSearchableEdekPrefix = getSearchableEdekPrefix;
        this.encryptWithExistingEdek = encryptWithExistingEdek;
        this.encryptWithExistingEdekBatch = encryptWithExistingEdekBatch;
        this.uniffiFree = uniffiFree;
    }

    // Structure.ByValue makes native calls copy the whole nine-slot table instead of a pointer to
    // it.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceStandardDocumentOps implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceStandardDocumentOpsMethod0 encrypt,
        UniffiCallbackInterfaceStandardDocumentOpsMethod1 encryptBatch,
        UniffiCallbackInterfaceStandardDocumentOpsMethod2 decrypt,
        UniffiCallbackInterfaceStandardDocumentOpsMethod3 decryptBatch,
        UniffiCallbackInterfaceStandardDocumentOpsMethod4 rekeyEdeks,
        UniffiCallbackInterfaceStandardDocumentOpsMethod5 getSearchableEdekPrefix,
        UniffiCallbackInterfaceStandardDocumentOpsMethod6 encryptWithExistingEdek,
        UniffiCallbackInterfaceStandardDocumentOpsMethod7 encryptWithExistingEdekBatch,
        UniffiCallbackInterfaceFree uniffiFree) {
            super(encrypt, encryptBatch, decrypt, decryptBatch, rekeyEdeks, getSearchableEdekPrefix, encryptWithExistingEdek, encryptWithExistingEdekBatch, uniffiFree);
        }

    }

    // Assigns every field from other by reference, so the two instances share slot objects, and
    // this structure's native memory updates only when it is next written.
    void uniffiSetValue(UniffiVTableCallbackInterfaceStandardDocumentOps other) {
        this.encrypt = other.encrypt;
        this.encryptBatch = other.encryptBatch;
        this.decrypt = other.decrypt;
        this.decryptBatch = other.decryptBatch;
        this.rekeyEdeks = other.rekeyEdeks;
        this.getSearchableEdekPrefix = other.getSearchableEdekPrefix;
        this.encryptWithExistingEdek = other.encryptWithExistingEdek;
        this.encryptWithExistingEdekBatch = other.encryptWithExistingEdekBatch;
        this.uniffiFree = other.uniffiFree;
    }

}
