package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Handle to a native standalone secret, with the same counting lifecycle as the other handles:
 * freed when the count reaches zero.
 */
public class StandaloneSecret implements AutoCloseable, StandaloneSecretInterface {
  protected Pointer pointer;
  protected UniffiCleaner.Cleanable cleanable;
  private AtomicBoolean wasDestroyed = new AtomicBoolean(false);
  /**
   * One for the owner, released by close(), plus one per call in progress.
   */
  private AtomicLong callCounter = new AtomicLong(1);

  public StandaloneSecret(Pointer pointer) {
    this.pointer = pointer;
    this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
  }

  /**
   * Holds no native object, so the clean action sees a null pointer and frees nothing.
   */
  public StandaloneSecret(NoPointer noPointer) {
    this.pointer = null;
    this.cleanable = UniffiLib.CLEANER.register(this, new UniffiCleanAction(pointer));
  }

  /**
   * Create a new instance with a given key version ID and key bytes.
   * <p>
   * Used for express deployments.
   * <p>
   * * `id` - The ID to use for this specific secret. Be sure to store this value in a safe and reliable location, if it's lost you will lose access to your data.
   * * `secret` - The secret key bytes used for this initial key version.
   */
  public StandaloneSecret(Integer id, Secret secret) {
    // Delegates to the Pointer constructor so the new native object gets its cleaner registration
    // and its starting count of one.
    this(
    UniffiHelpers.<Pointer>uniffiRustCall((_status) ->
      UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_constructor_standalonesecret_new(
        FfiConverterInteger.INSTANCE.lower(id),
        
          FfiConverterTypeSecret.INSTANCE.lower(secret),
        _status)
));
  }

  /**
   * This should be called when we're done with the object. It will release the underlying Rust
   * object.
   * <p>
   */
  @Override
  public synchronized void close() {
    if (wasDestroyed.compareAndSet(false, true)) {
      if (callCounter.decrementAndGet() == 0L) {
        cleanable.clean();
      }
    }
  }

  /**
   * Throws IllegalStateException once the secret is closed and its count has reached zero.
   */
  public <R> R callWithPointer(Function<Pointer, R> block) {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
    do {
      long c = this.callCounter.get();
      if (c == 0L) {
        throw new IllegalStateException("StandaloneSecret object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException("StandaloneSecret call counter would overflow");
      }
      if (this.callCounter.compareAndSet(c, c + 1L)) {
        break;
      }
    } while(true);

    try {
      // Now we can safely do the method call without the pointer being freed concurrently.
      return block.apply(this.uniffiClonePointer());
    } finally {
      // This decrement always matches the increment we performed above.
      if (this.callCounter.decrementAndGet() == 0L) {
        cleanable.clean();
      }
    }
  }

  public void callWithPointer(Consumer<Pointer> block) {
      callWithPointer(p -> {
        block.accept(p);
        return (Void)null;
    });
  }

  private static class UniffiCleanAction implements Runnable {
    private final Pointer pointer;

    public UniffiCleanAction(Pointer pointer) {
      this.pointer = pointer;
    }

    @Override
    public void run() {
      if (this.pointer != null) {
        UniffiHelpers.uniffiRustCall(status -> {
          UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_free_standalonesecret(this.pointer, status);
          return null;
        });
      }
    }
  }

  /**
   * A null pointer throws NullPointerException before the native clone function is called.
   */
  Pointer uniffiClonePointer() {
    return UniffiHelpers.uniffiRustCall(status -> {
      if (pointer == null) { throw new NullPointerException(); }
      return UniffiLib.INSTANCE.uniffi_ironcore_alloy_fn_clone_standalonesecret(this.pointer, status);
    });
  }

}
