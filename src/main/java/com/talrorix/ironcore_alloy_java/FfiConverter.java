package com.talrorix.ironcore_alloy_java;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves one type across the native boundary. lift and lower convert the type's top-level form;
 * read, write and allocationSize give its serialized form inside a buffer.
 */
public interface FfiConverter<JavaType, FfiType> {
    JavaType lift(FfiType value);

    FfiType lower(JavaType value);

    JavaType read(ByteBuffer buf);

    /** The exact number of bytes write emits for value. */
    long allocationSize(JavaType value);

    void write(JavaType value, ByteBuffer buf);

    default RustBuffer.ByValue lowerIntoRustBuffer(JavaType value) {
        RustBuffer.ByValue rbuf = RustBuffer.alloc(allocationSize(value));
        try {
            ByteBuffer bbuf = rbuf.data.getByteBuffer(0L, rbuf.capacity).order(ByteOrder.BIG_ENDIAN);
            write(value, bbuf);
            rbuf.writeField("len", (long) bbuf.position());
            return rbuf;
        } catch (Throwable e) {
            RustBuffer.free(rbuf);
            throw e;
        }
    }

    /** Reads the whole buffer as one value, then frees it. */
    default JavaType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        ByteBuffer byteBuf = rbuf.asByteBuffer();
        try {
            JavaType item = read(byteBuf);
            if (byteBuf.hasRemaining()) {
                throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
            return item;
        } finally {
            RustBuffer.free(rbuf);
        }
    }
}
