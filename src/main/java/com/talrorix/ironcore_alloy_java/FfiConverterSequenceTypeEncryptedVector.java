/*
 * Serializes a list of EncryptedVector into a ByteBuffer and back, with
 * FfiConverterTypeEncryptedVector handling each element.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte count, then each vector in list order.
 */
public enum FfiConverterSequenceTypeEncryptedVector implements FfiConverterRustBuffer<List<EncryptedVector>> {
    INSTANCE;

    @Override
    public List<EncryptedVector> read(ByteBuffer buf) {
        var len = buf.getInt();
        return IntStream.range(0, len).mapToObj(_i -> FfiConverterTypeEncryptedVector.INSTANCE.read(buf)).toList();
    }

    @Override
    public long allocationSize(List<EncryptedVector> value) {
        long sizeForLength = 4L;
        // The 4-byte count plus each element's own size is exactly what write emits: one putInt,
        // then one write per element.
        long sizeForItems = value.stream().mapToLong(inner -> FfiConverterTypeEncryptedVector.INSTANCE.allocationSize(inner)).sum();
        return sizeForLength + sizeForItems;
    }

    @Override
    public void write(List<EncryptedVector> value, ByteBuffer buf) {
        // The count has to come before the elements, because read takes it first to learn how many
        // elements follow.
        buf.putInt(value.size());
        value.forEach(inner -> {
            FfiConverterTypeEncryptedVector.INSTANCE.write(inner, buf);
        });
    }
}
