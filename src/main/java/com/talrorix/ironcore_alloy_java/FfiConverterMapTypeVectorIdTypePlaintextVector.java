/*
 * Converts a map from VectorId to PlaintextVector to and from a byte buffer: a 4-byte entry count,
 * then each key and its value written by their own converters. allocationSize reports the bytes
 * write will emit, and read decodes the entries in that same paired order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public enum FfiConverterMapTypeVectorIdTypePlaintextVector
        implements FfiConverterRustBuffer<Map<VectorId, PlaintextVector>> {
    INSTANCE;

    @Override
    public Map<VectorId, PlaintextVector> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Each of the len iterations reads an id and then its plaintext vector. A repeated id
        // replaces the earlier vector, and a count of zero or below yields an empty map.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<VectorId, PlaintextVector>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeVectorId.INSTANCE.read(buf),
                                FfiConverterTypePlaintextVector.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<VectorId, PlaintextVector> value) {
        long spaceForMapSize = 4;
        // Four bytes for the count plus each entry's id and vector sizes; an empty map totals 4.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeVectorId.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterTypePlaintextVector.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<VectorId, PlaintextVector> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // Each vector follows its id directly, which is the order read depends on.
        for (Map.Entry<VectorId, PlaintextVector> entry : value.entrySet()) {
            FfiConverterTypeVectorId.INSTANCE.write(entry.getKey(), buf);
            FfiConverterTypePlaintextVector.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
