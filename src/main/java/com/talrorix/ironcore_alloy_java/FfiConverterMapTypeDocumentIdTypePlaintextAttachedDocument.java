/*
 * Serializes a map from DocumentId to PlaintextAttachedDocument into a ByteBuffer and back,
 * handing each key and each value to its own converter. The count comes first and entries follow
 * with no separators, so read, write and allocationSize must all walk the entries in the same
 * key-then-value order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte entry count, then each key directly followed by its value.
 */
public enum FfiConverterMapTypeDocumentIdTypePlaintextAttachedDocument
        implements FfiConverterRustBuffer<Map<DocumentId, PlaintextAttachedDocument>> {
    INSTANCE;

    @Override
    public Map<DocumentId, PlaintextAttachedDocument> read(ByteBuffer buf) {
        // A count of zero or less yields an empty map and reads nothing more, and a repeated key
        // overwrites the earlier entry, which leaves fewer than len entries.
        var len = buf.getInt();
        // Keep this stream sequential, because each step reads a key and then a value from the
        // shared buffer.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<DocumentId, PlaintextAttachedDocument>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeDocumentId.INSTANCE.read(buf),
                                FfiConverterTypePlaintextAttachedDocument.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<DocumentId, PlaintextAttachedDocument> value) {
        long spaceForMapSize = 4;
        // For one entry whose key is "ab", the key takes 4 + 2 = 6 bytes, so the total is 4 + 6
        // plus the value's size.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeDocumentId.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterTypePlaintextAttachedDocument.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<DocumentId, PlaintextAttachedDocument> value, ByteBuffer buf) {
        buf.putInt(value.size());

        for (Map.Entry<DocumentId, PlaintextAttachedDocument> entry : value.entrySet()) {
            FfiConverterTypeDocumentId.INSTANCE.write(entry.getKey(), buf);
            FfiConverterTypePlaintextAttachedDocument.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
