/*
 * Unlike the records beside it, this class is mutable, with a setter for each part, while equals
 * and hashCode compare both fields by value.
 */
package com.talrorix.ironcore_alloy_java;

import java.util.Objects;

/**
 * A plaintext document and the EDEK to encrypt it with.
 */
public class PlaintextDocumentWithEdek {
    private EdekWithKeyIdHeader edek;
    private PlaintextDocument document;

    public PlaintextDocumentWithEdek(EdekWithKeyIdHeader edek, PlaintextDocument document) {
        this.edek = edek;
        this.document = document;
    }

    public EdekWithKeyIdHeader edek() {
        return edek;
    }

    public PlaintextDocument document() {
        return document;
    }

    /**
     * Changing either field after the object has been used as a hash key changes its hashCode, so
     * the entry can no longer be found.
     */
    public void setEdek(EdekWithKeyIdHeader edek) {
        this.edek = edek;
    }

    public void setDocument(PlaintextDocument document) {
        this.document = document;
    }

    @Override
    public boolean equals(Object other) {
        // The pattern match limits equality to this class and its subclasses; null and other types
        // fall through to false, and Objects.equals lets either field be null.
        if (other instanceof PlaintextDocumentWithEdek t) {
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
