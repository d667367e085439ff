package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * Written by Java into the out-parameter of an async callback method: the handle of the Java
 * future and the function that releases it.
 */
@Structure.FieldOrder({ "handle", "free" })
public class UniffiForeignFuture extends Structure {
    public long handle;
    public UniffiForeignFutureFree free;
}
