/*
 * Serializes a list of EncryptedField into a ByteBuffer and back, handing each element to
 * FfiConverterTypeEncryptedField in list order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte count, then each field in list order.
 */
public enum FfiConverterSequenceTypeEncryptedField implements FfiConverterRustBuffer<List<EncryptedField>> {
    INSTANCE;

    @Override
    public List<EncryptedField> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Elements are read one after another from the shared buffer by a sequential stream.
        // toList returns an unmodifiable list, and a count of zero or less gives an empty one.
        return IntStream.range(0, len).mapToObj(_i -> FfiConverterTypeEncryptedField.INSTANCE.read(buf)).toList();
    }

    @Override
    public long allocationSize(List<EncryptedField> value) {
        long sizeForLength = 4L;
        long sizeForItems = value.stream().mapToLong(inner -> FfiConverterTypeEncryptedField.INSTANCE.allocationSize(inner)).sum();
        return sizeForLength + sizeForItems;
    }

    @Override
    public void write(List<EncryptedField> value, ByteBuffer buf) {
        buf.putInt(value.size());
        value.forEach(inner -> {
            FfiConverterTypeEncryptedField.INSTANCE.write(inner, buf);
        });
    }
}
