/*
 * Converts a map from VectorId to a list of EncryptedVector to and from a byte buffer: a 4-byte
 * entry count, then per entry the id followed by the whole list. The list is delegated to the
 * sequence converter, which writes its own length prefix. allocationSize matches write's byte
 * count, and read follows the same order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public enum FfiConverterMapTypeVectorIdSequenceTypeEncryptedVector
        implements FfiConverterRustBuffer<Map<VectorId, List<EncryptedVector>>> {
    INSTANCE;

    @Override
    public Map<VectorId, List<EncryptedVector>> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Each iteration reads an id and then a complete list, including its own count, before the
        // next id. A repeated id replaces the earlier list, and a count of zero or below gives an
        // empty map.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<VectorId, List<EncryptedVector>>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeVectorId.INSTANCE.read(buf),
                                FfiConverterSequenceTypeEncryptedVector.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<VectorId, List<EncryptedVector>> value) {
        long spaceForMapSize = 4;
        // List sizes come from the sequence converter, which includes that list's own count bytes;
        // an empty map totals 4.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeVectorId.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterSequenceTypeEncryptedVector.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<VectorId, List<EncryptedVector>> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // The list follows its id directly so read can pair them.
        for (Map.Entry<VectorId, List<EncryptedVector>> entry : value.entrySet()) {
            FfiConverterTypeVectorId.INSTANCE.write(entry.getKey(), buf);
            FfiConverterSequenceTypeEncryptedVector.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
