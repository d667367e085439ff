/*
 * Converts a map from SecretPath to RotatableSecret to and from a byte buffer: a 4-byte entry
 * count, then each key and its value written by their own converters. allocationSize lets a buffer
 * be sized before write, and read decodes entries in that same key-then-value order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public enum FfiConverterMapTypeSecretPathTypeRotatableSecret
        implements FfiConverterRustBuffer<Map<SecretPath, RotatableSecret>> {
    INSTANCE;

    @Override
    public Map<SecretPath, RotatableSecret> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Each of the len iterations reads one SecretPath and then one RotatableSecret from the
        // buffer. A repeated path overwrites the earlier secret, and a count of zero or below
        // returns an empty map.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<SecretPath, RotatableSecret>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeSecretPath.INSTANCE.read(buf),
                                FfiConverterTypeRotatableSecret.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<SecretPath, RotatableSecret> value) {
        long spaceForMapSize = 4;
        // Sums the encoded size of every path and secret on top of the 4 count bytes; an empty map
        // gives 4.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeSecretPath.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterTypeRotatableSecret.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<SecretPath, RotatableSecret> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // Writing each secret right after its path keeps pairs aligned for read.
        for (Map.Entry<SecretPath, RotatableSecret> entry : value.entrySet()) {
            FfiConverterTypeSecretPath.INSTANCE.write(entry.getKey(), buf);
            FfiConverterTypeRotatableSecret.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
