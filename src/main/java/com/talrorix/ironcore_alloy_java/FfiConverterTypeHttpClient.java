package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

/**
 * A Java-implemented HttpClient crosses as a handle into handleMap, not as a native pointer. The
 * native side drops it through the vtable's uniffiFree.
 */
public enum FfiConverterTypeHttpClient implements FfiConverter<HttpClient, Pointer> {
    INSTANCE;

    final UniffiHandleMap<HttpClient> handleMap = new UniffiHandleMap<>();

    @Override
    public Pointer lower(HttpClient value) {
        return new Pointer(handleMap.insert(value));
    }

    @Override
    public HttpClient lift(Pointer value) {
        return handleMap.get(Pointer.nativeValue(value));
    }

    @Override
    public HttpClient read(ByteBuffer buf) {
        return lift(new Pointer(buf.getLong()));
    }

    @Override
    public long allocationSize(HttpClient value) {
        return 8L;
    }

    @Override
    public void write(HttpClient value, ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(lower(value)));
    }
}
