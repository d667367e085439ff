/*
 * Declares, through JNA, the exported functions of the native ironcore_alloy library; JNA binds
 * each method to the native symbol of the same name and passes arguments by position. Native
 * objects appear here only as Pointers obtained from constructor or factory functions, duplicated
 * by the clone functions and released by the free functions. Synchronous calls report failure
 * through a UniffiRustCallStatus argument, while the method entries returning Long hand back
 * future handles driven through the rust_future poll, complete and free functions of the matching
 * result type. RustBuffer structures carry serialized values both ways, and checksum and
 * contract-version functions let callers check the library matches these declarations.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

@SuppressWarnings("unused")
interface UniffiLib extends Library {
  /**
   * Loaded once, when the interface itself is first initialized, so the native library is not
   * touched until some code reads a member of UniffiLib. Interface fields are implicitly public
   * static final; if load() throws, the first access fails with ExceptionInInitializerError and
   * later accesses with NoClassDefFoundError, so a load problem surfaces at first use rather than
   * when the class is referenced in source.
   */
  UniffiLib INSTANCE = UniffiLibInitializer.load();

  /**
   * Created after INSTANCE because interface fields initialize in textual order; it is a single
   * value, so all code that reads UniffiLib.CLEANER works with the same instance.
   */
  UniffiCleaner CLEANER = UniffiCleaner.create();

  /**
   * Clone entries take an object Pointer and return another Pointer to the same native object,
   * adding one reference. In UniFFI's scheme each Pointer obtained this way or from a constructor
   * must be passed exactly once to the matching free function, and must not be used after that.
   * The status argument is filled in by native code when the call fails, so callers check it
   * before trusting the returned Pointer.
   */
  Pointer uniffi_ironcore_alloy_fn_clone_alloyclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Drops one reference to the native object; after this call the Pointer is dangling, so calling
   * a method with it or freeing it a second time touches released native memory instead of raising
   * a Java exception.
   */
  void uniffi_ironcore_alloy_fn_free_alloyclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * A synchronous method: it fills status and returns a RustBuffer.ByValue, a struct JNA receives
   * by value. In UniFFI the caller owns the returned buffer and must release it with
   * ffi_ironcore_alloy_rustbuffer_free after reading it, or the native bytes leak.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_alloyclient_get_edek_type(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Same calling shape as get_edek_type: synchronous, reporting through status, with a
   * caller-owned buffer as its result.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_alloyclient_get_payload_type(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * JNA converts the boxed Integer key_id to a plain 32-bit native int; the result is again a
   * caller-owned buffer and errors come back through status.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_alloyclient_create_key_id_header(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  /**
   * header_bytes is a RustBuffer passed by value; in UniFFI a buffer handed to Rust as an argument
   * is taken over by Rust, so the Java side must neither free nor reuse it after the call returns.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_alloyclient_decompose_key_id_header(
      Pointer ptr,
      RustBuffer.ByValue header_bytes,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_alloymetadata(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_alloymetadata(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Constructs an object from seven serialized buffers and returns its Pointer. JNA ignores
   * parameter names and binds purely by position, so the buffers must be supplied in exactly this
   * order; swapping two still compiles, since all share the type RustBuffer.ByValue, but hands the
   * native side the wrong fields.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_alloymetadata_new(
      RustBuffer.ByValue tenant_id,
      RustBuffer.ByValue requesting_user_or_service_id,
      RustBuffer.ByValue data_label,
      RustBuffer.ByValue source_ip,
      RustBuffer.ByValue object_id,
      RustBuffer.ByValue request_id,
      RustBuffer.ByValue other_data,
      UniffiRustCallStatus status
  );

  /**
   * A one-buffer variant of the constructor above; its Pointer carries the same clone and free
   * obligations.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_alloymetadata_new_simple(
      RustBuffer.ByValue tenant_id,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_deterministicfieldops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_deterministicfieldops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Unlike the synchronous entries, this takes no status and returns a Long, a handle to a native
   * future. The caller polls it with the ffi_ironcore_alloy_rust_future_poll function for the
   * result type this method produces, collects the value and any error through the matching
   * complete function, and finally releases the handle with the matching free function.
   */
  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_field,
      Pointer metadata
  );

  /**
   * The batch form takes all inputs serialized into one buffer and yields a single future handle,
   * so one poll, complete and free cycle covers the whole batch.
   */
  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_fields,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_field,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata
  );

  /**
   * Also asynchronous; the query inputs travel in one serialized buffer and the metadata Pointer
   * goes last, matching the native parameter order.
   */
  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_generate_query_field_values(
      Pointer ptr,
      RustBuffer.ByValue fields_to_query,
      Pointer metadata
  );

  /**
   * new_tenant_id comes after the metadata Pointer here, unlike the input-then-metadata order of
   * the encrypt and decrypt entries; because JNA binds by position, keeping this order in the Java
   * call is what routes each value to the right native parameter.
   */
  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_rotate_fields(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  /**
   * Takes two serialized path buffers before the metadata Pointer and returns a future handle,
   * whereas the get_searchable_edek_prefix entries further on are synchronous with a status
   * argument, so the two kinds of prefix lookup are called in different ways.
   */
  Long uniffi_ironcore_alloy_fn_method_deterministicfieldops_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  /**
   * Clone and free for this type follow the same reference rules as for the other object types.
   */
  Pointer uniffi_ironcore_alloy_fn_clone_httpclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_httpclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Registers a table of Java callbacks with the native library so native code can invoke HTTP
   * requests implemented in Java; it has no status argument. JNA callback objects stay valid only
   * while Java keeps them reachable, so the vtable and its callbacks must be held for as long as
   * native code may call them, or garbage collection can release them while native code still
   * points at them.
   */
  void uniffi_ironcore_alloy_fn_init_callback_vtable_httpclient(
      UniffiVTableCallbackInterfaceHttpClient vtable
  );

  /**
   * Three serialized buffers for URL, body and headers, returning a future handle like the other
   * asynchronous entries.
   */
  Long uniffi_ironcore_alloy_fn_method_httpclient_post_json(
      Pointer ptr,
      RustBuffer.ByValue url,
      RustBuffer.ByValue json_body,
      RustBuffer.ByValue headers
  );

  Pointer uniffi_ironcore_alloy_fn_clone_rotatablesecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_rotatablesecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Builds an object from two serialized buffers; as with every buffer argument in UniFFI, they
   * are consumed by the call.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_rotatablesecret_new(
      RustBuffer.ByValue current_secret,
      RustBuffer.ByValue in_rotation_secret,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshield(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshield(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Takes the Pointer of an already built configuration object, so a configuration has to be
   * constructed first and this call made while that Pointer is still live.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_saasshield_new(
      Pointer configuration,
      UniffiRustCallStatus status
  );

  /**
   * Factory methods of this kind are synchronous and return a fresh object Pointer that the caller
   * owns and later passes to the matching free function, separately from the Pointer the method
   * was called on.
   */
  Pointer uniffi_ironcore_alloy_fn_method_saasshield_deterministic(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_saasshield_standard(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_saasshield_standard_attached(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_saasshield_vector(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshieldconfiguration(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshieldconfiguration(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * approximation_factor crosses as a serialized RustBuffer, not as the Float used by the vector
   * secret constructors, so its value is encoded into bytes before the call; http_client is an
   * object Pointer passed alongside it.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new(
      RustBuffer.ByValue tsp_uri,
      RustBuffer.ByValue api_key,
      RustBuffer.ByValue approximation_factor,
      Pointer http_client,
      UniffiRustCallStatus status
  );

  /**
   * Has exactly the same Java parameter types as the constructor above, so the compiler cannot
   * tell a call to one from a call to the other; which constructor runs is decided by the method
   * name alone.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new_with_scaling_factor(
      RustBuffer.ByValue tsp_uri,
      RustBuffer.ByValue api_key,
      RustBuffer.ByValue approximation_factor,
      Pointer http_client,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshielddeterministicclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshielddeterministicclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Every method of this client returns a future handle, so all calls on it go through the
   * asynchronous poll, complete and free path.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_field,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_field,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_fields,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_generate_query_field_values(
      Pointer ptr,
      RustBuffer.ByValue fields_to_query,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  /**
   * event and event_time_millis are both serialized buffers placed on either side of the metadata
   * Pointer, so the time crosses as encoded bytes rather than as a Java long.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_log_security_event(
      Pointer ptr,
      RustBuffer.ByValue event,
      Pointer metadata,
      RustBuffer.ByValue event_time_millis
  );

  Long uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_rotate_fields(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshieldsecurityeventops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshieldsecurityeventops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Same parameter order as the log_security_event entries of the clients: event buffer, metadata
   * Pointer, then event_time_millis buffer.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldsecurityeventops_log_security_event(
      Pointer ptr,
      RustBuffer.ByValue event,
      Pointer metadata,
      RustBuffer.ByValue event_time_millis
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshieldstandardattachedclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshieldstandardattachedclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  /**
   * Synchronous, with status and a caller-owned result buffer, although every other method of this
   * client returns a future handle; it takes only the key_id Integer and no metadata.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_log_security_event(
      Pointer ptr,
      RustBuffer.ByValue event,
      Pointer metadata,
      RustBuffer.ByValue event_time_millis
  );

  /**
   * Takes the encrypted documents, then metadata, then new_tenant_id, and returns a future handle.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_rekey_documents(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshieldstandardclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshieldstandardclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Besides plain encrypt and decrypt this client has encrypt_with_existing_edek entries; all its
   * methods except get_searchable_edek_prefix return future handles.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  /**
   * Same Java shape as encrypt; only the native symbol differs, so which behavior runs depends
   * solely on which of the two entries is called.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_log_security_event(
      Pointer ptr,
      RustBuffer.ByValue event,
      Pointer metadata,
      RustBuffer.ByValue event_time_millis
  );

  /**
   * Takes serialized edeks instead of whole documents, in the buffer, metadata, tenant order
   * shared with the rotate and rekey entries.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_rekey_edeks(
      Pointer ptr,
      RustBuffer.ByValue edeks,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_saasshieldvectorclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_saasshieldvectorclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata
  );

  /**
   * Every method of this vector client returns a future handle; none takes a status argument.
   */
  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vectors,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_generate_query_vectors(
      Pointer ptr,
      RustBuffer.ByValue vectors_to_query,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_log_security_event(
      Pointer ptr,
      RustBuffer.ByValue event,
      Pointer metadata,
      RustBuffer.ByValue event_time_millis
  );

  Long uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_rotate_vectors(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_secret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_secret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Builds the object from a single serialized buffer; the returned Pointer follows the usual
   * clone and free rules.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_secret_new(
      RustBuffer.ByValue secret,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalone(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalone(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Like saasshield_new, takes a configuration Pointer that must still be live during the call.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_standalone_new(
      Pointer configuration,
      UniffiRustCallStatus status
  );

  /**
   * These four factories are synchronous, fill status, and return new object Pointers owned by the
   * caller.
   */
  Pointer uniffi_ironcore_alloy_fn_method_standalone_deterministic(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_standalone_standard(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_standalone_standard_attached(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_method_standalone_vector(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standaloneconfiguration(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standaloneconfiguration(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * standard is an object Pointer while deterministic and vector are serialized buffers, so the
   * three parts cross the boundary in two different forms and in this fixed order.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new(
      Pointer standard,
      RustBuffer.ByValue deterministic,
      RustBuffer.ByValue vector,
      UniffiRustCallStatus status
  );

  /**
   * Same leading parameters as the constructor above, plus an Integer seed inserted just before
   * status and converted to a 32-bit native int.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new_seeded_for_testing(
      Pointer standard,
      RustBuffer.ByValue deterministic,
      RustBuffer.ByValue vector,
      Integer test_rng_seed,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalonedeterministicclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalonedeterministicclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * This client has the same operations as its SaaS Shield counterpart minus log_security_event,
   * and every one of its methods returns a future handle.
   */
  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_field,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_field,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_fields,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_generate_query_field_values(
      Pointer ptr,
      RustBuffer.ByValue fields_to_query,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_rotate_fields(
      Pointer ptr,
      RustBuffer.ByValue encrypted_fields,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalonesecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalonesecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * The Integer key_id comes before the secret Pointer; both cross as plain native values, a
   * 32-bit int and an address.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_standalonesecret_new(
      Integer key_id,
      Pointer secret,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalonestandardattachedclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalonestandardattachedclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  /**
   * Synchronous like its SaaS Shield counterpart: status is filled and a caller-owned buffer
   * returned.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_rekey_documents(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalonestandardclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalonestandardclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * As with the SaaS Shield standard client, all methods here except get_searchable_edek_prefix
   * return future handles.
   */
  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_standalonestandardclient_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  /**
   * Keeps the edeks, metadata, tenant order used by rekey_edeks elsewhere.
   */
  Long uniffi_ironcore_alloy_fn_method_standalonestandardclient_rekey_edeks(
      Pointer ptr,
      RustBuffer.ByValue edeks,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standalonevectorclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standalonevectorclient(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Every method of this vector client returns a future handle.
   */
  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vectors,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_generate_query_vectors(
      Pointer ptr,
      RustBuffer.ByValue vectors_to_query,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standalonevectorclient_rotate_vectors(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standardattacheddocumentops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standardattacheddocumentops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * The ops types expose the same operations as the concrete clients under their own native
   * symbols, listing encrypt before decrypt; declaration order does not matter to JNA, which binds
   * by name.
   */
  Long uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_rekey_documents(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  /**
   * The only entry of this ops type with a status argument: synchronous, returning a caller-owned
   * buffer.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_standardattacheddocumentops_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standarddocumentops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standarddocumentops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_documents,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_rekey_edeks(
      Pointer ptr,
      RustBuffer.ByValue edeks,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  /**
   * Synchronous and keyed by key_id only, unlike the asynchronous entries around it.
   */
  RustBuffer.ByValue uniffi_ironcore_alloy_fn_method_standarddocumentops_get_searchable_edek_prefix(
      Pointer ptr,
      Integer key_id,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_with_existing_edek(
      Pointer ptr,
      RustBuffer.ByValue plaintext_document,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_standarddocumentops_encrypt_with_existing_edek_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_documents,
      Pointer metadata
  );

  Pointer uniffi_ironcore_alloy_fn_clone_standardsecrets(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_standardsecrets(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * Takes a primary secret id and the secrets as two serialized buffers, in that order.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_standardsecrets_new(
      RustBuffer.ByValue primary_secret_id,
      RustBuffer.ByValue secrets,
      UniffiRustCallStatus status
  );

  /**
   * Every method of this ops type returns a future handle.
   */
  Pointer uniffi_ironcore_alloy_fn_clone_vectorops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_vectorops(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_encrypt(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_encrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue plaintext_vectors,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_decrypt(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vector,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_decrypt_batch(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_generate_query_vectors(
      Pointer ptr,
      RustBuffer.ByValue vectors_to_query,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_get_in_rotation_prefix(
      Pointer ptr,
      RustBuffer.ByValue secret_path,
      RustBuffer.ByValue derivation_path,
      Pointer metadata
  );

  Long uniffi_ironcore_alloy_fn_method_vectorops_rotate_vectors(
      Pointer ptr,
      RustBuffer.ByValue encrypted_vectors,
      Pointer metadata,
      RustBuffer.ByValue new_tenant_id
  );

  Pointer uniffi_ironcore_alloy_fn_clone_vectorsecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  void uniffi_ironcore_alloy_fn_free_vectorsecret(
      Pointer ptr,
      UniffiRustCallStatus status
  );

  /**
   * The factor crosses as a boxed Float, which JNA passes as a native 32-bit float, followed by
   * the secret object Pointer.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_vectorsecret_new(
      Float approximation_factor,
      Pointer secret,
      UniffiRustCallStatus status
  );

  /**
   * Same Java parameter types as vectorsecret_new; only the method name chooses which native
   * constructor runs.
   */
  Pointer uniffi_ironcore_alloy_fn_constructor_vectorsecret_new_with_scaling_factor(
      Float scaling_factor,
      Pointer secret,
      UniffiRustCallStatus status
  );

  /**
   * Asks native code for a buffer that can hold size bytes; the boxed Long is passed as a 64-bit
   * native integer. The returned buffer is the caller's until it is handed to native code as an
   * argument or freed.
   */
  RustBuffer.ByValue ffi_ironcore_alloy_rustbuffer_alloc(
      Long size,
      UniffiRustCallStatus status
  );

  /**
   * Builds a native buffer from the bytes a ForeignBytes struct describes and returns it to the
   * caller, who owns it like any other returned buffer.
   */
  RustBuffer.ByValue ffi_ironcore_alloy_rustbuffer_from_bytes(
      ForeignBytes.ByValue bytes,
      UniffiRustCallStatus status
  );

  /**
   * Releases a buffer the Java side owns; a buffer already passed to native code as an argument
   * must not be freed here as well.
   */
  void ffi_ironcore_alloy_rustbuffer_free(
      RustBuffer.ByValue buf,
      UniffiRustCallStatus status
  );

  /**
   * Grows a buffer so at least additional more bytes fit beyond its current length: with a length
   * of 10 and additional 20, the result can hold at least 30 bytes. The buffer passed in is taken
   * over, so only the returned one may be used afterwards.
   */
  RustBuffer.ByValue ffi_ironcore_alloy_rustbuffer_reserve(
      RustBuffer.ByValue buf,
      Long additional,
      UniffiRustCallStatus status
  );

  /**
   * Poll functions register a continuation: native code calls callback, passing callback_data back
   * unchanged, once the future can make progress. The caller keeps polling until the callback
   * reports readiness and only then calls complete. The callback object must stay reachable from
   * Java while polling is pending.
   */
  void ffi_ironcore_alloy_rust_future_poll_u8(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  /**
   * Asks the future to stop early; the handle still has to be released with the matching free
   * function afterwards.
   */
  void ffi_ironcore_alloy_rust_future_cancel_u8(
      Long handle
  );

  /**
   * Releases the future handle; call it once per handle, after complete or cancel, and do not use
   * the handle afterwards.
   */
  void ffi_ironcore_alloy_rust_future_free_u8(
      Long handle
  );

  /**
   * Collects a u8 result into a Java Byte, which is signed: a native 200 arrives as -56 and is
   * recovered with Byte.toUnsignedInt. Failures are reported through status, so the returned value
   * only counts when status shows success.
   */
  Byte ffi_ironcore_alloy_rust_future_complete_u8(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_i8(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_i8(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_i8(
      Long handle
  );

  /**
   * An i8 result fits Byte directly, with no sign correction needed.
   */
  Byte ffi_ironcore_alloy_rust_future_complete_i8(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_u16(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_u16(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_u16(
      Long handle
  );

  /**
   * A u16 result arrives in a signed Short: 65535 comes back as -1, and Short.toUnsignedInt
   * recovers it.
   */
  Short ffi_ironcore_alloy_rust_future_complete_u16(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_i16(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_i16(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_i16(
      Long handle
  );

  Short ffi_ironcore_alloy_rust_future_complete_i16(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_u32(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_u32(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_u32(
      Long handle
  );

  /**
   * A u32 result arrives in a signed Integer: 4294967295 comes back as -1 and 3000000000 as
   * -1294967296; Integer.toUnsignedLong restores the unsigned value.
   */
  Integer ffi_ironcore_alloy_rust_future_complete_u32(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_i32(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_i32(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_i32(
      Long handle
  );

  Integer ffi_ironcore_alloy_rust_future_complete_i32(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_u64(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_u64(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_u64(
      Long handle
  );

  /**
   * A u64 result arrives in a signed Long, so values from 2^63 upward come back negative, 2^64-1
   * as -1; Long.toUnsignedString and Long.compareUnsigned read them correctly.
   */
  Long ffi_ironcore_alloy_rust_future_complete_u64(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_i64(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_i64(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_i64(
      Long handle
  );

  Long ffi_ironcore_alloy_rust_future_complete_i64(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_f32(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_f32(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_f32(
      Long handle
  );

  /**
   * f32 and f64 results map to Float and Double with no conversion beyond boxing.
   */
  Float ffi_ironcore_alloy_rust_future_complete_f32(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_f64(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_f64(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_f64(
      Long handle
  );

  Double ffi_ironcore_alloy_rust_future_complete_f64(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_pointer(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_pointer(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_pointer(
      Long handle
  );

  /**
   * Returns an object Pointer that the caller then owns and must eventually release with the free
   * function of that object type.
   */
  Pointer ffi_ironcore_alloy_rust_future_complete_pointer(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_rust_buffer(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_rust_buffer(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_rust_buffer(
      Long handle
  );

  /**
   * The returned buffer belongs to the caller, who frees it with
   * ffi_ironcore_alloy_rustbuffer_free after reading it.
   */
  RustBuffer.ByValue ffi_ironcore_alloy_rust_future_complete_rust_buffer(
      Long handle,
      UniffiRustCallStatus status
  );

  void ffi_ironcore_alloy_rust_future_poll_void(
      Long handle,
      UniffiRustFutureContinuationCallback callback,
      Long callback_data
  );

  void ffi_ironcore_alloy_rust_future_cancel_void(
      Long handle
  );

  void ffi_ironcore_alloy_rust_future_free_void(
      Long handle
  );

  /**
   * Returns nothing, so for void futures status is the only way a failure comes back.
   */
  void ffi_ironcore_alloy_rust_future_complete_void(
      Long handle,
      UniffiRustCallStatus status
  );

  /**
   * Checksum functions take no arguments and return a 16-bit value the native library computes for
   * one exported method's signature; comparing it with the value the Java side expects can detect
   * a native library built from a different interface definition before a mismatched call passes
   * arguments the native side reads differently.
   */
  Short uniffi_ironcore_alloy_checksum_method_alloyclient_get_edek_type();

  Short uniffi_ironcore_alloy_checksum_method_alloyclient_get_payload_type();

  Short uniffi_ironcore_alloy_checksum_method_alloyclient_create_key_id_header();

  Short uniffi_ironcore_alloy_checksum_method_alloyclient_decompose_key_id_header();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_generate_query_field_values();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_rotate_fields();

  Short uniffi_ironcore_alloy_checksum_method_deterministicfieldops_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_httpclient_post_json();

  Short uniffi_ironcore_alloy_checksum_method_saasshield_deterministic();

  Short uniffi_ironcore_alloy_checksum_method_saasshield_standard();

  Short uniffi_ironcore_alloy_checksum_method_saasshield_standard_attached();

  Short uniffi_ironcore_alloy_checksum_method_saasshield_vector();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_generate_query_field_values();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_log_security_event();

  Short uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_rotate_fields();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldsecurityeventops_log_security_event();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_log_security_event();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_rekey_documents();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_log_security_event();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_rekey_edeks();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_generate_query_vectors();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_log_security_event();

  Short uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_rotate_vectors();

  Short uniffi_ironcore_alloy_checksum_method_standalone_deterministic();

  Short uniffi_ironcore_alloy_checksum_method_standalone_standard();

  Short uniffi_ironcore_alloy_checksum_method_standalone_standard_attached();

  Short uniffi_ironcore_alloy_checksum_method_standalone_vector();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_generate_query_field_values();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_rotate_fields();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_rekey_documents();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standalonestandardclient_rekey_edeks();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_generate_query_vectors();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standalonevectorclient_rotate_vectors();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_rekey_documents();

  Short uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_rekey_edeks();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_get_searchable_edek_prefix();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek();

  Short uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek_batch();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_encrypt();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_encrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_decrypt();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_decrypt_batch();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_generate_query_vectors();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_get_in_rotation_prefix();

  Short uniffi_ironcore_alloy_checksum_method_vectorops_rotate_vectors();

  /**
   * Constructor checksums follow the same pattern as the method checksums above, one per named
   * constructor.
   */
  Short uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new();

  Short uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new_simple();

  Short uniffi_ironcore_alloy_checksum_constructor_rotatablesecret_new();

  Short uniffi_ironcore_alloy_checksum_constructor_saasshield_new();

  Short uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new();

  Short uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new_with_scaling_factor();

  Short uniffi_ironcore_alloy_checksum_constructor_secret_new();

  Short uniffi_ironcore_alloy_checksum_constructor_standalone_new();

  Short uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new();

  Short uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new_seeded_for_testing();

  Short uniffi_ironcore_alloy_checksum_constructor_standalonesecret_new();

  Short uniffi_ironcore_alloy_checksum_constructor_standardsecrets_new();

  Short uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new();

  Short uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new_with_scaling_factor();

  /**
   * Returns the UniFFI contract version the native library was built against; a binding expecting
   * another version cannot rely on the calling conventions declared here.
   */
  Integer ffi_ironcore_alloy_uniffi_contract_version();
}
