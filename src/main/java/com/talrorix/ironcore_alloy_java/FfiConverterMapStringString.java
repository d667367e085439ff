/*
 * Serializes a string-to-string map as a count and alternating key and value strings, each handled
 * by FfiConverterString; reading rebuilds a HashMap.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte entry count, then each key directly followed by its value.
 */
public enum FfiConverterMapStringString
        implements FfiConverterRustBuffer<Map<String, String>> {
    INSTANCE;

    @Override
    public Map<String, String> read(ByteBuffer buf) {
        // A zero or negative count makes the range empty and yields an empty map; a key repeated
        // on the wire keeps only its last value.
        var len = buf.getInt();
        // Keep this stream sequential, because each step reads a key and then a value from the
        // shared buffer.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<String, String>::new,
                        (m, v) -> m.put(
                                FfiConverterString.INSTANCE.read(buf),
                                FfiConverterString.INSTANCE.read(buf)),
                        Map::putAll);
    }

    /**
     * Must equal what write emits: 4 count bytes for an empty map, otherwise 4 plus every key's
     * and value's own size.
     */
    @Override
    public long allocationSize(Map<String, String> value) {
        long spaceForMapSize = 4;
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterString.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterString.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<String, String> value, ByteBuffer buf) {
        buf.putInt(value.size());

        // Entries go out in the given map's iteration order; the map must not change between
        // sizing and writing.
        for (Map.Entry<String, String> entry : value.entrySet()) {
            FfiConverterString.INSTANCE.write(entry.getKey(), buf);
            FfiConverterString.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
