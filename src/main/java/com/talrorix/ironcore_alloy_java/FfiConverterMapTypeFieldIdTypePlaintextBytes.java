/*
 * Converts a map from FieldId to PlaintextBytes to and from a byte buffer: a 4-byte entry count,
 * then each key and its value written by their own converters. allocationSize tells callers how
 * many bytes write will emit, and read consumes entries in the same paired order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public enum FfiConverterMapTypeFieldIdTypePlaintextBytes
        implements FfiConverterRustBuffer<Map<FieldId, PlaintextBytes>> {
    INSTANCE;

    @Override
    public Map<FieldId, PlaintextBytes> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Reads len key/value pairs in sequence from the current buffer position. Later duplicates
        // overwrite earlier ones, and a count of zero or less produces an empty map.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<FieldId, PlaintextBytes>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeFieldId.INSTANCE.read(buf),
                                FfiConverterTypePlaintextBytes.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<FieldId, PlaintextBytes> value) {
        long spaceForMapSize = 4;
        // Sums key and value sizes over all entries and adds 4 for the count; an empty map gives
        // 4.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeFieldId.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterTypePlaintextBytes.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<FieldId, PlaintextBytes> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // Each key is followed directly by its value, matching how read decodes a pair.
        for (Map.Entry<FieldId, PlaintextBytes> entry : value.entrySet()) {
            FfiConverterTypeFieldId.INSTANCE.write(entry.getKey(), buf);
            FfiConverterTypePlaintextBytes.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
