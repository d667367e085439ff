package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Bytes owned by Java and lent to the native side for the length of one call.
 */
@Structure.FieldOrder({ "len", "data" })
public class ForeignBytes extends Structure {
    public int len;
    public Pointer data;

    public static class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
