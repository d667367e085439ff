/*
 * Serializes a map from FieldId to a list of EncryptedField into a ByteBuffer and back. Each value
 * is itself a counted sequence handled by FfiConverterSequenceTypeEncryptedField, so one entry is
 * a FieldId followed by a 4-byte list count and that many fields.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte entry count, then each key directly followed by its value.
 */
public enum FfiConverterMapTypeFieldIdSequenceTypeEncryptedField
        implements FfiConverterRustBuffer<Map<FieldId, List<EncryptedField>>> {
    INSTANCE;

    @Override
    public Map<FieldId, List<EncryptedField>> read(ByteBuffer buf) {
        // Every entry is read key first and list second. Because each inner list carries its own
        // count, the outer len counts only keys, not fields.
        var len = buf.getInt();
        // Keep this stream sequential, because each step reads a key and then a value from the
        // shared buffer.
        return IntStream
                .range(0, len)
                .boxed()
                .collect(
                        HashMap<FieldId, List<EncryptedField>>::new,
                        (m, v) -> m.put(
                                FfiConverterTypeFieldId.INSTANCE.read(buf),
                                FfiConverterSequenceTypeEncryptedField.INSTANCE.read(buf)),
                        Map::putAll);
    }

    @Override
    public long allocationSize(Map<FieldId, List<EncryptedField>> value) {
        long spaceForMapSize = 4;
        // An entry whose list is empty still adds 4 bytes for that list's count on top of its
        // key's size.
        long spaceForChildren = value.entrySet().stream()
                .mapToLong(
                        entry -> FfiConverterTypeFieldId.INSTANCE.allocationSize(entry.getKey()) +
                                FfiConverterSequenceTypeEncryptedField.INSTANCE.allocationSize(entry.getValue()))
                .sum();
        return spaceForMapSize + spaceForChildren;
    }

    @Override
    public void write(Map<FieldId, List<EncryptedField>> value, ByteBuffer buf) {
        buf.putInt(value.size());

        for (Map.Entry<FieldId, List<EncryptedField>> entry : value.entrySet()) {
            FfiConverterTypeFieldId.INSTANCE.write(entry.getKey(), buf);
            FfiConverterSequenceTypeEncryptedField.INSTANCE.write(entry.getValue(), buf);
        }
    }
}
