/*
 * Encodes a list of Float as a 4-byte element count followed by each element's float encoding in
 * list order. allocationSize gives the exact byte count write will produce.
 */
package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.IntStream;

public enum FfiConverterSequenceFloat implements FfiConverterRustBuffer<List<Float>> {
    INSTANCE;
    
    @Override
    public List<Float> read(ByteBuffer buf) {
        var len = buf.getInt();
        // Reads len floats in order, and a count of zero or below gives an empty list.
        // Stream.toList returns an unmodifiable list, so callers cannot add to it.
        return IntStream.range(0, len).mapToObj(_i -> FfiConverterFloat.INSTANCE.read(buf)).toList();
    }

    @Override
    public long allocationSize(List<Float> value) {
        long sizeForLength = 4L;
        // The total is 4 count bytes plus each element's size; an empty list costs 4.
        long sizeForItems = value.stream().mapToLong(inner -> FfiConverterFloat.INSTANCE.allocationSize(inner)).sum();
        return sizeForLength + sizeForItems;
    }
    
    @Override
    public void write(List<Float> value, ByteBuffer buf) {
        buf.putInt(value.size());
        value.forEach(inner -> {
            FfiConverterFloat.INSTANCE.write(inner, buf);
        });
    }
}
