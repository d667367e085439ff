/*
 * Stand-in for the native encryption core that the Java bindings load (libironcore_alloy.so):
 * internal API shared by the files of this folder.
 * core.c: ABI (rustbuffer, futures, contract version, checksums), objects and Standalone constructors.
 * standard.c: standalonestandardclient_* and standalonestandardattachedclient_* methods.
 * fields.c / vectors.c: standalonedeterministicclient_* / standalonevectorclient_* methods.
 * saas.c: every saasshield* symbol (clone/free included) and the httpclient symbols.
 * Conventions: big-endian serialization (see the Java converters). Object pointers passed in
 * (receiver, arguments, pointers nested in buffers) are references cloned for the callee: release
 * them when done. RustBuffers passed in are owned by the callee (rb_free them).
 */
#ifndef ALLOY_H
#define ALLOY_H

#include <stdint.h>
#include <stddef.h>
#include <stdatomic.h>
#include <pthread.h>

/* ABI */
typedef struct { int64_t capacity; int64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

RustBuffer rb_from(const void *p, size_t n);      /* malloc'd copy */
void rb_free(RustBuffer b);
char *rb_str(RustBuffer b);                       /* bare UTF-8 -> malloc'd NUL-terminated copy */

/* Growable writer */
typedef struct { uint8_t *p; size_t len, cap; } W;
void w_raw(W *w, const void *p, size_t n);
void w_i32(W *w, int32_t v);
void w_f32(W *w, float v);
void w_bytes(W *w, const void *p, size_t n);      /* i32 len + bytes */
void w_str(W *w, const char *s);                  /* i32 len + UTF-8 */
void w_put_i32(uint8_t *at, int32_t v);           /* patch a count written earlier */
RustBuffer w_finish(W *w);                        /* hands the bytes over; w is emptied */
void w_free(W *w);

/* Bounds-checked reader; on overrun err is set and reads return 0 / NULL */
typedef struct { const uint8_t *p; size_t len, pos; int err; } R;
R r_init(RustBuffer b);
R r_mem(const void *p, size_t n);
int8_t r_i8(R *r);
int32_t r_i32(R *r);
int64_t r_i64(R *r);
float r_f32(R *r);
const uint8_t *r_raw(R *r, size_t n);             /* pointer into the buffer */
uint8_t *r_bytes(R *r, size_t *n);                /* i32 len + bytes -> malloc'd copy */
char *r_str(R *r);                                /* i32 len + UTF-8 -> malloc'd NUL-terminated */
void *r_obj(R *r);                                /* i64 pointer */
int r_count(R *r);                                /* i32 count of a sequence/map; -1 if bad */

/* AlloyError */
enum { E_INVALID_CONFIGURATION = 1, E_INVALID_KEY, E_INVALID_INPUT, E_ENCRYPT, E_DECRYPT, E_REQUEST, E_TSP };
/* TenantSecurityProxyError variants and their payload enums (values from 1) */
enum { TSP_SERVICE = 1, TSP_KMS, TSP_SECURITY_EVENT, TSP_TENANT_SECRET };
enum { SERVICE_UNKNOWN_ERROR = 1, SERVICE_UNAUTHORIZED_REQUEST, SERVICE_INVALID_REQUEST_BODY };
enum { KMS_UNKNOWN_TENANT = 1, KMS_KEY_WRAP_FAILED, KMS_KEY_UNWRAP_FAILED };
typedef struct { int code; int tsp_variant; int tsp_value; char msg[256]; } AlloyErr;
int err_set(AlloyErr *e, int code, const char *fmt, ...);  /* returns -1 */
int err_tsp(AlloyErr *e, int variant, int value, const char *fmt, ...); /* returns -1 */
void w_err(W *w, const AlloyErr *e);               /* serialized AlloyError (for failures maps) */
void status_err(RustCallStatus *st, const AlloyErr *e);   /* code 1 */
void status_panic(RustCallStatus *st, const char *msg);   /* code 2 */

/* Objects: common header, refcount starts at 1 */
enum {
    K_SECRET = 1, K_STANDALONE_SECRET, K_STANDARD_SECRETS, K_ROTATABLE_SECRET, K_VECTOR_SECRET,
    K_STANDALONE_CONFIGURATION, K_STANDALONE, K_STANDALONE_DETERMINISTIC, K_STANDALONE_STANDARD,
    K_STANDALONE_ATTACHED, K_STANDALONE_VECTOR, K_METADATA,
    K_SAAS_CONFIGURATION, K_SAAS, K_SAAS_DETERMINISTIC, K_SAAS_STANDARD, K_SAAS_ATTACHED, K_SAAS_VECTOR,
    K_OTHER
};
typedef struct Obj { atomic_long refs; int kind; void (*destroy)(struct Obj *o); } Obj;
void *obj_new(size_t size, int kind, void (*destroy)(Obj *o));  /* zeroed */
void *obj_clone(void *o);
void obj_release(void *o);                          /* NULL ok; destroy + free at 0 */
/* Defines uniffi_ironcore_alloy_fn_clone_<name> / free_<name> */
#define OBJ_CLONE_FREE(name) \
    void *uniffi_ironcore_alloy_fn_clone_##name(void *p, RustCallStatus *st) { (void)st; return obj_clone(p); } \
    void uniffi_ironcore_alloy_fn_free_##name(void *p, RustCallStatus *st) { (void)st; obj_release(p); }

/* Futures: handle = pointer to a Future */
typedef void (*ContinuationCb)(int64_t data, int8_t poll);
typedef struct Future Future;
/* work: fill out (the result bytes) or return -1 with e set; runs on a new thread */
typedef int (*WorkFn)(void *arg, W *out, AlloyErr *e);
int64_t future_spawn(WorkFn fn, void *arg, void (*free_arg)(void *arg));
/* manual completion (e.g. from a callback): create, hand out future_handle, finish once */
Future *future_new(void);                         /* holds one reference for the finisher */
int64_t future_handle(Future *f);
void future_finish_ok(Future *f, RustBuffer result);      /* takes result; drops finisher ref */
void future_finish_err(Future *f, const AlloyErr *e);     /* drops finisher ref */

/* Random bytes: seeded (deterministic stream) or OpenSSL RAND_bytes when r is NULL or unseeded */
typedef struct { int seeded; pthread_mutex_t lock; uint8_t key[32]; uint64_t ctr; } Rng;
void rng_seed(Rng *r, int32_t seed);
void rng_bytes(Rng *r, void *out, size_t n);

/* Standalone objects */
typedef struct { Obj h; uint8_t *bytes; size_t len; } Secret;
typedef struct { Obj h; int32_t id; Secret *secret; } StandaloneSecret;
typedef struct { Obj h; int has_primary; int32_t primary_id; size_t n; StandaloneSecret **secrets; } StandardSecrets;
typedef struct { Obj h; StandaloneSecret *current, *in_rotation; } RotatableSecret;  /* either may be NULL */
typedef struct { Obj h; float approximation_factor; float scaling_factor; RotatableSecret *secret; } VectorSecret;
typedef struct { char *path; RotatableSecret *secret; } PathSecret;
typedef struct { char *path; VectorSecret *secret; } PathVectorSecret;
typedef struct {
    Obj h; StandardSecrets *standard;
    size_t n_det; PathSecret *det;
    size_t n_vec; PathVectorSecret *vec;
    Rng rng;
} StandaloneConfiguration;
typedef struct { Obj h; StandaloneConfiguration *config; } Standalone;
/* the four Standalone clients (kinds K_STANDALONE_DETERMINISTIC..K_STANDALONE_VECTOR) */
typedef struct { Obj h; StandaloneConfiguration *config; } StandaloneClient;
typedef struct {
    Obj h; char *tenant_id;
    char *requesting_id, *data_label, *source_ip, *object_id, *request_id;  /* NULL when absent */
    size_t n_other; char **other_keys, **other_values;
} AlloyMetadata;

StandaloneSecret *find_secret(StandardSecrets *s, int32_t id);           /* borrowed, NULL if none */
RotatableSecret *config_deterministic(StandaloneConfiguration *c, const char *path);  /* borrowed */
VectorSecret *config_vector(StandaloneConfiguration *c, const char *path);            /* borrowed */

/* Key id header: 4 bytes key id BE, 1 byte kind, 1 zero byte */
#define HDR_LEN 6
enum { HDR_STANDARD = 1, HDR_DETERMINISTIC = 2, HDR_VECTOR = 3 };
#define HDR_SAAS 0x80                                 /* or'ed into kind for server-held keys */
void hdr_make(uint8_t out[HDR_LEN], int32_t id, int kind);
int hdr_parse(const uint8_t *p, size_t n, int32_t *id, int *kind, AlloyErr *e);  /* 0 ok */

/* Key derivation: HMAC-SHA-512(secret, label 0 tenant 0 [secret_path 0 derivation_path]),
   truncated to outlen (<= 64). NULL paths are left out. */
void derive_key(const uint8_t *secret, size_t secret_len, const char *label, const char *tenant,
                const char *secret_path, const char *derivation_path, uint8_t *out, size_t outlen);
void hmac_sha256(const void *key, size_t klen, const void *msg, size_t n, uint8_t out[32]);

/* AES-256-GCM: sealed = 12-byte IV + ciphertext + 16-byte tag */
#define GCM_OVERHEAD 28
void aead_seal(const uint8_t key[32], const void *aad, size_t aadlen, const void *pt, size_t n,
               Rng *rng, W *out);
int aead_open(const uint8_t key[32], const void *aad, size_t aadlen, const uint8_t *in, size_t n,
              uint8_t **pt, size_t *ptlen);      /* 0 ok, -1 on auth failure / short input */

/* Standard document format (reusable with server-held keys)
   EDEK = header + aead_seal(kek, aad = header, DEK); fields = aead_seal(DEK, aad = field id, bytes)
   Attached document = header + i32 n + the EDEK's other n bytes + i32 m + encrypted bytes */
#define DEK_LEN 32
void dek_wrap(const uint8_t kek[32], const uint8_t hdr[HDR_LEN], const uint8_t dek[DEK_LEN], Rng *rng, W *edek_out);
int dek_unwrap(const uint8_t kek[32], const uint8_t *edek, size_t n, uint8_t dek[DEK_LEN], AlloyErr *e);
/* reads a Map<FieldId, bytes> from r, writes Map<FieldId, encrypted/decrypted bytes> to out */
int fields_encrypt(const uint8_t dek[DEK_LEN], R *r, Rng *rng, W *out, AlloyErr *e);
int fields_decrypt(const uint8_t dek[DEK_LEN], R *r, W *out, AlloyErr *e);
int bytes_encrypt(const uint8_t dek[DEK_LEN], const uint8_t *pt, size_t n, Rng *rng, W *out);
int bytes_decrypt(const uint8_t dek[DEK_LEN], const uint8_t *ct, size_t n, uint8_t **pt, size_t *ptlen, AlloyErr *e);
void attached_pack(const uint8_t *edek, size_t edek_len, const uint8_t *ct, size_t ct_len, W *out);
/* edek is a malloc'd copy; ct points into doc */
int attached_unpack(const uint8_t *doc, size_t n, uint8_t **edek, size_t *edek_len,
                    const uint8_t **ct, size_t *ct_len, AlloyErr *e);
/* Runs op on one document, or on each entry of a Map<DocumentId, input>, collecting failures */
typedef int (*DocOp)(void *k, R *r, W *out, AlloyErr *e);
int doc_batch(int batch, RustBuffer in, DocOp op, void *k, W *out, AlloyErr *e);

/* Deterministic field and vector formats (fields.c, vectors.c; reusable with server-held keys) */
#define FV_KEY_LEN 64
/* field = header + AES-256-SIV(key, aad = header) of the bytes */
int det_encrypt(const uint8_t key[FV_KEY_LEN], const uint8_t hdr[HDR_LEN], const uint8_t *pt, size_t n, W *out, AlloyErr *e);
int det_decrypt(const uint8_t key[FV_KEY_LEN], const uint8_t *ct, size_t n, uint8_t **pt, size_t *ptlen, AlloyErr *e);
/* c[i] = v[i] * scale + noise, |noise| <= approx; metadata = header + 16-byte nonce + 16-byte tag over c */
void vec_encrypt(const uint8_t key[FV_KEY_LEN], float scale, float approx, const uint8_t hdr[HDR_LEN],
                 const float *v, size_t n, Rng *rng, float *c, W *meta);
int vec_decrypt(const uint8_t key[FV_KEY_LEN], float scale, float approx, const float *c, size_t n,
                const uint8_t *meta, size_t mlen, float *v, AlloyErr *e);

/* Field and vector operations over a key source */
enum { OP_ENCRYPT = 1, OP_DECRYPT, OP_ENCRYPT_BATCH, OP_DECRYPT_BATCH, OP_QUERY, OP_ROTATE, OP_PREFIX };
enum { KEY_CURRENT, KEY_IN_ROTATION, KEY_ID };
typedef struct KeySource KeySource;
struct KeySource {
    void *ctx; Rng *rng; int kind;    /* kind: HDR_DETERMINISTIC or HDR_VECTOR, maybe | HDR_SAAS */
    /* key of the secret at path for tenant: the current one, the in-rotation one or the one with
       key id *id; sets *id and, for vectors, f = { scaling factor, approximation factor }.
       0 ok, 1 no such secret (current / in rotation), -1 failure in e */
    int (*get)(KeySource *ks, const char *tenant, const char *path, const char *dpath, int which,
               int32_t *id, uint8_t key[FV_KEY_LEN], float f[2], AlloyErr *e);
};
/* reads one item (PlaintextField/EncryptedField, or the vector forms) from in, writes its result */
typedef int (*ItemFn)(int op, KeySource *ks, const char *tenant, const char *new_tenant, R *in, W *out, AlloyErr *e);
int field_item(int op, KeySource *ks, const char *tenant, const char *new_tenant, R *in, W *out, AlloyErr *e);
int vector_item(int op, KeySource *ks, const char *tenant, const char *new_tenant, R *in, W *out, AlloyErr *e);
/* op on the top-level argument in (not freed), writing the top-level result */
int ops_run(ItemFn item, int op, KeySource *ks, const char *tenant, const char *new_tenant, RustBuffer in, W *out, AlloyErr *e);
/* byte[] result: header of the in-rotation secret at path */
int in_rotation_prefix(KeySource *ks, const char *tenant, const char *path, const char *dpath, W *out, AlloyErr *e);
/* Standalone: keys derived from the configuration's secrets; spawns op as a future
   (a = the argument, b = Optional<TenantId> for OP_ROTATE or the DerivationPath for OP_PREFIX) */
int64_t standalone_ops(StandaloneClient *c, int kind, int op, RustBuffer a, RustBuffer b, AlloyMetadata *md);

#endif
