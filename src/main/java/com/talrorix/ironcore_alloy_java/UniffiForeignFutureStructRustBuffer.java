package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Structure;

/**
 * The outcome of a Java future handed back to the native side: the lowered value and the status.
 */
@Structure.FieldOrder({ "returnValue", "callStatus" })
public class UniffiForeignFutureStructRustBuffer extends Structure {
    public RustBuffer.ByValue returnValue = new RustBuffer.ByValue();
    public UniffiRustCallStatus.ByValue callStatus = new UniffiRustCallStatus.ByValue();

    public static class UniffiByValue extends UniffiForeignFutureStructRustBuffer implements Structure.ByValue {
        public UniffiByValue(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus) {
            this.returnValue = returnValue;
            this.callStatus = callStatus;
        }
    }
}
