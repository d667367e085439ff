package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Same counted-reference lifecycle as StandardDocumentOps: the native object is freed once, after
 * close() has run and no call through callWithPointer is still in progress.
 */
public class StandardSecrets implements AutoCloseable, StandardSecretsInterface {
      protected Pointer pointer;
      protected UniffiCleaner.Cleanable cleanable;

      private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
      private AtomicLong callCounter = new AtomicLong(1);

      public StandardSecrets(Pointer pointer) {
            this.pointer = pointer;
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
      }

      /**
       * Creates an object with no connected Rust object. Any attempt to actually use an
       * object constructed this way will fail.
       */
      public StandardSecrets(NoPointer noPointer) {
            this.pointer = null;
            // pointer is already null here, so the clean action holds null and frees nothing.
            this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
      }

      /**
       * Creates standard secrets from the given primary secret id and secrets.
       */
      public StandardSecrets(Integer primarySecretId, List<StandaloneSecret> secrets) throws AlloyException {
            // Creates the native object first and hands its pointer to the pointer constructor.
            // Native failures surface as AlloyException, and primarySecretId is lowered as an
            // optional, so null is accepted.
            this(
                (Pointer) UniffiHelpers.uniffiRustCallWithError(new AlloyExceptionErrorHandler(), (uniffiRustCallStatus) ->
                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_standardsecrets_new(
                        FfiConverterOptionalInteger.INSTANCE.lower(primarySecretId),
                     FfiConverterSequenceTypeStandaloneSecret.INSTANCE.lower(secrets), uniffiRustCallStatus))
            );
      }

      @Override
      public synchronized void close() {
            // A second close() does nothing, so the initial count of 1 is released only once.
            if (this.wasDestroyed.compareAndSet(false, true)) {
                  // This decrement always matches the initial count of 1 given at creation time
                  if (this.callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                  }
            }
      }

      public <R> R callWithPointer(
        Function<Pointer, R> block
      ) {
          // Check and increment the call counter, to keep the object alive.
          // This needs a compare-and-set retry loop in case of concurrent updates.
          long c;
          do {
              c = this.callCounter.get();
              if (c == 0L) {
                  throw new IllegalStateException("StandardSecrets object has already been destroyed");
              }
              // Stops before c + 1 would overflow to a negative count.
              if (c == Long.MAX_VALUE) {
                  throw new IllegalStateException("StandardSecrets call counter would overflow");
              }
          } while (! this.callCounter.compareAndSet(c, c + 1L));
          // Now we can safely do the method call without the pointer being freed concurrently.
          try {
              return block.apply(this.uniffiClonePointer());
          } finally {
              // This decrement always matches the increment we performed above.
              if (this.callCounter.decrementAndGet() == 0L) {
                  // Reached by the last call to finish after close(), which then frees the object
                  // on its own thread.
                  cleanable.clean();
              }
          }
      }

      public void callWithPointer(Consumer<Pointer> block) {
          callWithPointer(p -> {
              block.accept(p);
              return (Void) null;
          });
      }

      // Frees the Rust object when the cleanable runs.
      private static class UniffiCleanAction implements Runnable {
            private final Pointer pointer;

            public UniffiCleanAction(Pointer pointer) {
                  this.pointer = pointer;
            }

            @Override
            public void run() {
                  if (pointer != null) {
                        UniffiHelpers
                                .uniffiRustCall(status -> {
                                    UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standardsecrets(pointer, status);
                                    return null;
                                });
                  }
            }
      }

      /**
       * Throws NullPointerException when built with NoPointer, so every callWithPointer on such an
       * object fails.
       */
      Pointer uniffiClonePointer() {
            return UniffiHelpers.uniffiRustCall(status -> {
                  if (this.pointer == null) {
                      throw new NullPointerException();
                  }
                  return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standardsecrets(this.pointer,
                              status);
                });
      }

      

}
