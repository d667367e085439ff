/*
 * Pairs an EDEK with a map of field ids to ciphertext, both replaceable by setters, with equality
 * and hashing over the two.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.Objects;

/**
 * An encrypted document: its EDEK and its encrypted fields.
 */
public class EncryptedDocument {
    private EdekWithKeyIdHeader edek;
    private Map<FieldId, EncryptedBytes> document;

    public EncryptedDocument(EdekWithKeyIdHeader edek, Map<FieldId, EncryptedBytes> document) {
        this.edek = edek;
        this.document = document;
    }

    public EdekWithKeyIdHeader edek() {
        return edek;
    }

    public Map<FieldId, EncryptedBytes> document() {
        return document;
    }

    public void setEdek(EdekWithKeyIdHeader edek) {
        this.edek = edek;
    }

    public void setDocument(Map<FieldId, EncryptedBytes> document) {
        this.document = document;
    }

    /**
     * The EDEK and each EncryptedBytes are records over byte arrays, so equality compares array
     * references: two documents with identical bytes in separate arrays are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof EncryptedDocument t) {
            return
                Objects.equals(edek, t.edek) &&
                Objects.equals(document, t.document);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(edek, document);
    }
}
