package com.talrorix.ironcore_alloy_java;

import java.lang.ref.Cleaner;

/**
 * Runs an object's free action once: when close() asks for it, or when the object becomes
 * unreachable, whichever comes first.
 */
interface UniffiCleaner {
    interface Cleanable {
        void clean();
    }

    UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask);

    static UniffiCleaner create() {
        Cleaner cleaner = Cleaner.create();
        return (value, cleanUpTask) -> cleaner.register(value, cleanUpTask)::clean;
    }
}
