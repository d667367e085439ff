/*
 * Serializes a list of StandaloneSecret into a ByteBuffer and back, passing each element to
 * FfiConverterTypeStandaloneSecret in order.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Wire layout: a 4-byte count, then each secret's pointer as 8 bytes.
 */
public enum FfiConverterSequenceTypeStandaloneSecret implements FfiConverterRustBuffer<List<StandaloneSecret>> {
    INSTANCE;

    @Override
    public List<StandaloneSecret> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Elements come back in the order they were written. The list from toList cannot be
        // modified, and a count of zero or less yields an empty list.
        return IntStream.range(0, len).mapToObj(_i -> FfiConverterTypeStandaloneSecret.INSTANCE.read(buf)).toList();
    }

    @Override
    public long allocationSize(List<StandaloneSecret> value) {
        long sizeForLength = 4L;
        // An empty list costs only the 4-byte count.
        long sizeForItems = value.stream().mapToLong(inner -> FfiConverterTypeStandaloneSecret.INSTANCE.allocationSize(inner)).sum();
        return sizeForLength + sizeForItems;
    }

    @Override
    public void write(List<StandaloneSecret> value, ByteBuffer buf) {
        buf.putInt(value.size());
        value.forEach(inner -> {
            FfiConverterTypeStandaloneSecret.INSTANCE.write(inner, buf);
        });
    }
}
