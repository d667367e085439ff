/*
 * Converts a map from SecretPath to VectorSecret to and from a byte buffer: a 4-byte entry count,
 * then each key and its value written by their own converters. allocationSize gives the exact
 * length write produces, and read consumes entries in the same paired sequence.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public enum FfiConverterMapTypeSecretPathTypeVectorSecret
        implements FfiConverterRustBuffer<Map<SecretPath, VectorSecret>> {
    INSTANCE;

    @Override
    public Map<SecretPath, VectorSecret> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Decodes len entries, reading each path and then its secret from the advancing buffer
        // position. A duplicate path keeps only the later secret, and a non-positive count yields
        // an empty map.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<SecretPath, VectorSecret>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeSecretPath.INSTANCE.read(buf),
                                FfiConverterTypeVectorSecret.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<SecretPath, VectorSecret> value) {
        long spaceForMapSize = 4;
        // Four count bytes plus, per entry, the path size and the secret size; an empty map needs
        // just 4.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeSecretPath.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterTypeVectorSecret.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<SecretPath, VectorSecret> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // Each secret directly follows its path, the layout read expects.
        for (Map.Entry<SecretPath, VectorSecret> entry : value.entrySet()) {
            FfiConverterTypeSecretPath.INSTANCE.write(entry.getKey(), buf);
            FfiConverterTypeVectorSecret.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
