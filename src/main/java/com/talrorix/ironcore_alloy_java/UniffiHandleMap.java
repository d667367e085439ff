package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands Java objects behind numeric handles, so native code can hold a reference to them.
 */
class UniffiHandleMap<T> {
    private final Map<Long, T> map = new ConcurrentHashMap<>();
    // Starts at 1, so a handle is never 0, which the native side may read as null.
    private final AtomicLong counter = new AtomicLong(1);

    long insert(T obj) {
        long handle = counter.getAndAdd(1);
        map.put(handle, obj);
        return handle;
    }

    T get(long handle) {
        T obj = map.get(handle);
        if (obj == null) {
            throw new InternalException("UniffiHandleMap.get: Invalid handle");
        }
        return obj;
    }

    T remove(long handle) {
        T obj = map.remove(handle);
        if (obj == null) {
            throw new InternalException("UniffiHandleMap: Invalid handle");
        }
        return obj;
    }
}
