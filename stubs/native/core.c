/*
 * Stand-in for the native encryption core that the Java bindings load (libironcore_alloy.so):
 * buffers, serialization, errors, objects, futures, randomness, key derivation, the contract
 * version and checksums, and the Standalone constructors.
 */
#include "alloy.h"
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>
#include <openssl/sha.h>

/* Buffers */
RustBuffer rb_from(const void *p, size_t n) {
    RustBuffer b = { (int64_t)n, (int64_t)n, malloc(n ? n : 1) };
    if (n) memcpy(b.data, p, n);
    return b;
}

void rb_free(RustBuffer b) { free(b.data); }

char *rb_str(RustBuffer b) {
    char *s = malloc((size_t)b.len + 1);
    if (b.len) memcpy(s, b.data, (size_t)b.len);
    s[b.len] = 0;
    return s;
}

/* Writer */
void w_raw(W *w, const void *p, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 64;
        w->p = realloc(w->p, w->cap);
    }
    if (n) memcpy(w->p + w->len, p, n);
    w->len += n;
}


void w_put_i32(uint8_t *at, int32_t v) {
    uint32_t u = (uint32_t)v;
    at[0] = u >> 24; at[1] = u >> 16; at[2] = u >> 8; at[3] = u;
}

void w_i32(W *w, int32_t v) { uint8_t b[4]; w_put_i32(b, v); w_raw(w, b, 4); }


void w_f32(W *w, float v) { int32_t i; memcpy(&i, &v, 4); w_i32(w, i); }

void w_bytes(W *w, const void *p, size_t n) { w_i32(w, (int32_t)n); w_raw(w, p, n); }

void w_str(W *w, const char *s) { w_bytes(w, s, strlen(s)); }

RustBuffer w_finish(W *w) {
    RustBuffer b = { (int64_t)w->cap, (int64_t)w->len, w->p ? w->p : malloc(1) };
    if (!w->p) b.capacity = 1;
    w->p = NULL; w->len = w->cap = 0;
    return b;
}

void w_free(W *w) { free(w->p); w->p = NULL; w->len = w->cap = 0; }

/* Reader */
R r_mem(const void *p, size_t n) { R r = { p, n, 0, 0 }; return r; }

R r_init(RustBuffer b) { return r_mem(b.data, (size_t)b.len); }

const uint8_t *r_raw(R *r, size_t n) {
    if (r->err || r->len - r->pos < n) { r->err = 1; return NULL; }
    const uint8_t *p = r->p + r->pos;
    r->pos += n;
    return p;
}

int8_t r_i8(R *r) { const uint8_t *p = r_raw(r, 1); return p ? (int8_t)p[0] : 0; }

int32_t r_i32(R *r) {
    const uint8_t *p = r_raw(r, 4);
    return p ? (int32_t)((uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3]) : 0;
}

int64_t r_i64(R *r) { uint64_t hi = (uint32_t)r_i32(r); return (int64_t)(hi << 32 | (uint32_t)r_i32(r)); }

float r_f32(R *r) { int32_t i = r_i32(r); float f; memcpy(&f, &i, 4); return f; }

int r_count(R *r) {
    int32_t n = r_i32(r);
    if (n < 0 || (size_t)n > r->len) { r->err = 1; return -1; }
    return n;
}

uint8_t *r_bytes(R *r, size_t *n) {
    int32_t len = r_i32(r);
    const uint8_t *p = len < 0 ? (r->err = 1, NULL) : r_raw(r, (size_t)len);
    if (!p) { *n = 0; return NULL; }
    uint8_t *out = malloc(len ? (size_t)len : 1);
    memcpy(out, p, (size_t)len);
    *n = (size_t)len;
    return out;
}

char *r_str(R *r) {
    size_t n;
    uint8_t *b = r_bytes(r, &n);
    if (!b) return NULL;
    char *s = realloc(b, n + 1);
    s[n] = 0;
    return s;
}

void *r_obj(R *r) { return (void *)(intptr_t)r_i64(r); }

/* Errors */
static int err_vset(AlloyErr *e, int code, const char *fmt, va_list ap) {
    e->code = code;
    vsnprintf(e->msg, sizeof e->msg, fmt, ap);
    return -1;
}

int err_set(AlloyErr *e, int code, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    err_vset(e, code, fmt, ap);
    va_end(ap);
    return -1;
}

int err_tsp(AlloyErr *e, int variant, int value, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    err_vset(e, E_TSP, fmt, ap);
    va_end(ap);
    e->tsp_variant = variant;
    e->tsp_value = value;
    return -1;
}

void w_err(W *w, const AlloyErr *e) {
    w_i32(w, e->code);
    if (e->code == E_TSP) { w_i32(w, e->tsp_variant); w_i32(w, e->tsp_value); }
    w_str(w, e->msg);
}

void status_err(RustCallStatus *st, const AlloyErr *e) {
    W w = {0};
    w_err(&w, e);
    st->code = 1;
    st->error_buf = w_finish(&w);
}

void status_panic(RustCallStatus *st, const char *msg) {
    st->code = 2;
    st->error_buf = rb_from(msg, strlen(msg));
}

/* Objects */
void *obj_new(size_t size, int kind, void (*destroy)(Obj *o)) {
    Obj *o = calloc(1, size);
    atomic_init(&o->refs, 1);
    o->kind = kind;
    o->destroy = destroy;
    return o;
}

void *obj_clone(void *p) {
    if (p) atomic_fetch_add(&((Obj *)p)->refs, 1);
    return p;
}

void obj_release(void *p) {
    Obj *o = p;
    if (!o || atomic_fetch_sub(&o->refs, 1) != 1) return;
    if (o->destroy) o->destroy(o);
    free(o);
}

/* Futures */
struct Future {
    atomic_long refs;
    pthread_mutex_t m;
    int done, failed;
    ContinuationCb cb;
    int64_t cb_data;
    RustBuffer result;
    AlloyErr err;
};

static void future_release(Future *f) {
    if (atomic_fetch_sub(&f->refs, 1) != 1) return;
    rb_free(f->result);
    pthread_mutex_destroy(&f->m);
    free(f);
}

Future *future_new(void) {
    Future *f = calloc(1, sizeof *f);
    atomic_init(&f->refs, 2); /* the handle and the finisher */
    pthread_mutex_init(&f->m, NULL);
    return f;
}

int64_t future_handle(Future *f) { return (int64_t)(intptr_t)f; }

static void future_finish(Future *f, RustBuffer result, const AlloyErr *e) {
    pthread_mutex_lock(&f->m);
    ContinuationCb cb = NULL;
    if (!f->done) {
        f->done = 1;
        if (e) { f->failed = 1; f->err = *e; rb_free(result); } else f->result = result;
        cb = f->cb;
        f->cb = NULL;
    } else rb_free(result);
    int64_t data = f->cb_data;
    pthread_mutex_unlock(&f->m);
    if (cb) cb(data, 0);
    future_release(f);
}

void future_finish_ok(Future *f, RustBuffer result) { future_finish(f, result, NULL); }

void future_finish_err(Future *f, const AlloyErr *e) { RustBuffer none = {0}; future_finish(f, none, e); }

typedef struct { Future *f; WorkFn fn; void *arg; void (*free_arg)(void *); } Job;

static void *job_run(void *p) {
    Job *j = p;
    W out = {0};
    AlloyErr e = {0};
    if (j->fn(j->arg, &out, &e) == 0) future_finish_ok(j->f, w_finish(&out));
    else { w_free(&out); future_finish_err(j->f, &e); }
    if (j->free_arg) j->free_arg(j->arg);
    free(j);
    return NULL;
}

int64_t future_spawn(WorkFn fn, void *arg, void (*free_arg)(void *arg)) {
    Job *j = malloc(sizeof *j);
    *j = (Job){ future_new(), fn, arg, free_arg };
    int64_t h = future_handle(j->f);
    pthread_t t;
    if (pthread_create(&t, NULL, job_run, j) == 0) pthread_detach(t);
    else job_run(j);
    return h;
}

static void fut_poll(int64_t h, ContinuationCb cb, int64_t data) {
    Future *f = (Future *)(intptr_t)h;
    pthread_mutex_lock(&f->m);
    int done = f->done;
    if (!done) { f->cb = cb; f->cb_data = data; }
    pthread_mutex_unlock(&f->m);
    if (done) cb(data, 0);
}

static void fut_cancel(int64_t h) {
    AlloyErr e = {0};
    err_set(&e, E_REQUEST, "cancelled");
    Future *f = (Future *)(intptr_t)h;
    atomic_fetch_add(&f->refs, 1);
    future_finish_err(f, &e);
}

static void fut_free(int64_t h) { future_release((Future *)(intptr_t)h); }

static RustBuffer fut_complete(int64_t h, RustCallStatus *st) {
    Future *f = (Future *)(intptr_t)h;
    RustBuffer r = {0};
    pthread_mutex_lock(&f->m);
    if (!f->done) status_panic(st, "future not ready");
    else if (f->failed) status_err(st, &f->err);
    else { r = f->result; f->result = (RustBuffer){0}; }
    pthread_mutex_unlock(&f->m);
    return r;
}

#define FUTURE_KIND(k, T, conv) \
    void ffi_ironcore_alloy_rust_future_poll_##k(int64_t h, ContinuationCb cb, int64_t d) { fut_poll(h, cb, d); } \
    void ffi_ironcore_alloy_rust_future_cancel_##k(int64_t h) { fut_cancel(h); } \
    void ffi_ironcore_alloy_rust_future_free_##k(int64_t h) { fut_free(h); } \
    T ffi_ironcore_alloy_rust_future_complete_##k(int64_t h, RustCallStatus *st) { RustBuffer r = fut_complete(h, st); conv; }
FUTURE_KIND(u8, uint8_t, rb_free(r); return 0)
FUTURE_KIND(i8, int8_t, rb_free(r); return 0)
FUTURE_KIND(u16, uint16_t, rb_free(r); return 0)
FUTURE_KIND(i16, int16_t, rb_free(r); return 0)
FUTURE_KIND(u32, uint32_t, rb_free(r); return 0)
FUTURE_KIND(i32, int32_t, rb_free(r); return 0)
FUTURE_KIND(u64, uint64_t, rb_free(r); return 0)
FUTURE_KIND(i64, int64_t, rb_free(r); return 0)
FUTURE_KIND(f32, float, rb_free(r); return 0)
FUTURE_KIND(f64, double, rb_free(r); return 0)
FUTURE_KIND(pointer, void *, rb_free(r); return NULL)
FUTURE_KIND(rust_buffer, RustBuffer, return r)
FUTURE_KIND(void, void, rb_free(r))

/* Buffers across the ABI */
RustBuffer ffi_ironcore_alloy_rustbuffer_alloc(int64_t size, RustCallStatus *st) {
    (void)st;
    RustBuffer b = { size > 0 ? size : 1, 0, calloc(1, size > 0 ? (size_t)size : 1) };
    return b;
}

RustBuffer ffi_ironcore_alloy_rustbuffer_from_bytes(ForeignBytes fb, RustCallStatus *st) {
    (void)st;
    return rb_from(fb.data, fb.len > 0 ? (size_t)fb.len : 0);
}

void ffi_ironcore_alloy_rustbuffer_free(RustBuffer b, RustCallStatus *st) { (void)st; rb_free(b); }

RustBuffer ffi_ironcore_alloy_rustbuffer_reserve(RustBuffer b, int64_t additional, RustCallStatus *st) {
    (void)st;
    if (b.capacity - b.len < additional) {
        b.capacity = b.len + additional;
        b.data = realloc(b.data, (size_t)b.capacity ? (size_t)b.capacity : 1);
    }
    return b;
}

uint32_t ffi_ironcore_alloy_uniffi_contract_version(void) { return 29; }

/* Checksums: the values NamespaceLibrary checks (generated from it) */
uint16_t uniffi_ironcore_alloy_checksum_method_alloyclient_get_edek_type(void) { return 51124; }
uint16_t uniffi_ironcore_alloy_checksum_method_alloyclient_get_payload_type(void) { return 2481; }
uint16_t uniffi_ironcore_alloy_checksum_method_alloyclient_create_key_id_header(void) { return 31688; }
uint16_t uniffi_ironcore_alloy_checksum_method_alloyclient_decompose_key_id_header(void) { return 27585; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt(void) { return 23704; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt_batch(void) { return 23731; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt(void) { return 58151; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt_batch(void) { return 56609; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_generate_query_field_values(void) { return 35726; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_rotate_fields(void) { return 37162; }
uint16_t uniffi_ironcore_alloy_checksum_method_deterministicfieldops_get_in_rotation_prefix(void) { return 14321; }
uint16_t uniffi_ironcore_alloy_checksum_method_httpclient_post_json(void) { return 18454; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshield_deterministic(void) { return 31260; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshield_standard(void) { return 34754; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshield_standard_attached(void) { return 30924; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshield_vector(void) { return 4357; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt(void) { return 54434; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt_batch(void) { return 11155; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt(void) { return 31005; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt_batch(void) { return 61277; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_generate_query_field_values(void) { return 23753; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_get_in_rotation_prefix(void) { return 56768; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_log_security_event(void) { return 4965; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_rotate_fields(void) { return 24386; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldsecurityeventops_log_security_event(void) { return 2468; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt(void) { return 21816; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt_batch(void) { return 57915; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt(void) { return 56371; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt_batch(void) { return 62755; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_get_searchable_edek_prefix(void) { return 59898; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_log_security_event(void) { return 54395; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_rekey_documents(void) { return 13045; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt(void) { return 50440; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt_batch(void) { return 61792; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt(void) { return 27038; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_batch(void) { return 23000; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek(void) { return 45695; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek_batch(void) { return 14562; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_get_searchable_edek_prefix(void) { return 5706; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_log_security_event(void) { return 17759; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_rekey_edeks(void) { return 6027; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt(void) { return 28090; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt_batch(void) { return 25989; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt(void) { return 29775; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt_batch(void) { return 54157; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_generate_query_vectors(void) { return 31047; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_get_in_rotation_prefix(void) { return 42837; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_log_security_event(void) { return 30611; }
uint16_t uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_rotate_vectors(void) { return 34909; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalone_deterministic(void) { return 49012; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalone_standard(void) { return 22382; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalone_standard_attached(void) { return 63835; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalone_vector(void) { return 23926; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt(void) { return 36698; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt_batch(void) { return 45944; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt(void) { return 5735; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt_batch(void) { return 4903; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_generate_query_field_values(void) { return 26283; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_get_in_rotation_prefix(void) { return 40425; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_rotate_fields(void) { return 10582; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt(void) { return 4421; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt_batch(void) { return 59678; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt(void) { return 59863; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt_batch(void) { return 37842; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_get_searchable_edek_prefix(void) { return 10418; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_rekey_documents(void) { return 54647; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt(void) { return 55756; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt_batch(void) { return 33787; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt(void) { return 24146; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_batch(void) { return 21644; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek(void) { return 49737; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek_batch(void) { return 24863; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_get_searchable_edek_prefix(void) { return 62053; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonestandardclient_rekey_edeks(void) { return 34016; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt(void) { return 16592; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt_batch(void) { return 25329; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt(void) { return 4896; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt_batch(void) { return 55344; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_generate_query_vectors(void) { return 24826; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_get_in_rotation_prefix(void) { return 7568; }
uint16_t uniffi_ironcore_alloy_checksum_method_standalonevectorclient_rotate_vectors(void) { return 20548; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt(void) { return 7453; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt_batch(void) { return 20399; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt(void) { return 2719; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt_batch(void) { return 16421; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_rekey_documents(void) { return 61605; }
uint16_t uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_get_searchable_edek_prefix(void) { return 34329; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt(void) { return 51355; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_batch(void) { return 5662; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt(void) { return 55898; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt_batch(void) { return 41653; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_rekey_edeks(void) { return 46927; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_get_searchable_edek_prefix(void) { return 12112; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek(void) { return 9454; }
uint16_t uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek_batch(void) { return 29207; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_encrypt(void) { return 2637; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_encrypt_batch(void) { return 38052; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_decrypt(void) { return 28998; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_decrypt_batch(void) { return 29786; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_generate_query_vectors(void) { return 53114; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_get_in_rotation_prefix(void) { return 2841; }
uint16_t uniffi_ironcore_alloy_checksum_method_vectorops_rotate_vectors(void) { return 63218; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new(void) { return 6129; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new_simple(void) { return 62870; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_rotatablesecret_new(void) { return 42942; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_saasshield_new(void) { return 45344; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new(void) { return 33982; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new_with_scaling_factor(void) { return 49912; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_secret_new(void) { return 64375; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_standalone_new(void) { return 58630; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new(void) { return 42330; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new_seeded_for_testing(void) { return 60349; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_standalonesecret_new(void) { return 43792; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_standardsecrets_new(void) { return 45358; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new(void) { return 56868; }
uint16_t uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new_with_scaling_factor(void) { return 847; }

/* Randomness */
void rng_seed(Rng *r, int32_t seed) {
    uint8_t s[4];
    w_put_i32(s, seed);
    SHA256(s, 4, r->key);
    r->ctr = 0;
    r->seeded = 1;
    pthread_mutex_init(&r->lock, NULL);
}

void rng_bytes(Rng *r, void *out, size_t n) {
    if (!r || !r->seeded) { RAND_bytes(out, (int)n); return; }
    uint8_t *o = out, block[32], c[8];
    pthread_mutex_lock(&r->lock);
    while (n) {
        for (int i = 0; i < 8; i++) c[i] = (uint8_t)(r->ctr >> (56 - 8 * i));
        r->ctr++;
        hmac_sha256(r->key, 32, c, 8, block);
        size_t k = n < 32 ? n : 32;
        memcpy(o, block, k);
        o += k; n -= k;
    }
    pthread_mutex_unlock(&r->lock);
}

/* Key derivation and AES-256-GCM */
void hmac_sha256(const void *key, size_t klen, const void *msg, size_t n, uint8_t out[32]) {
    unsigned int len = 32;
    HMAC(EVP_sha256(), key, (int)klen, msg, n, out, &len);
}

void derive_key(const uint8_t *secret, size_t secret_len, const char *label, const char *tenant,
                const char *secret_path, const char *derivation_path, uint8_t *out, size_t outlen) {
    W m = {0};
    const char *parts[4] = { label, tenant, secret_path, derivation_path };
    for (int i = 0; i < 4; i++)
        if (parts[i]) w_raw(&m, parts[i], strlen(parts[i]) + 1);
    uint8_t mac[64];
    unsigned int len = 64;
    HMAC(EVP_sha512(), secret, (int)secret_len, m.p, m.len, mac, &len);
    memcpy(out, mac, outlen);
    w_free(&m);
}

void aead_seal(const uint8_t key[32], const void *aad, size_t aadlen, const void *pt, size_t n,
               Rng *rng, W *out) {
    uint8_t iv[12], *ct = malloc(n + 16);
    int len;
    rng_bytes(rng, iv, 12);
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(c, EVP_aes_256_gcm(), NULL, key, iv);
    if (aadlen) EVP_EncryptUpdate(c, NULL, &len, aad, (int)aadlen);
    EVP_EncryptUpdate(c, ct, &len, pt, (int)n);
    EVP_EncryptFinal_ex(c, ct + len, &len);
    EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_GET_TAG, 16, ct + n);
    EVP_CIPHER_CTX_free(c);
    w_raw(out, iv, 12);
    w_raw(out, ct, n + 16);
    free(ct);
}

int aead_open(const uint8_t key[32], const void *aad, size_t aadlen, const uint8_t *in, size_t n,
              uint8_t **pt, size_t *ptlen) {
    if (n < GCM_OVERHEAD) return -1;
    size_t m = n - GCM_OVERHEAD;
    uint8_t *out = malloc(m + 1);
    int len, ok;
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    EVP_DecryptInit_ex(c, EVP_aes_256_gcm(), NULL, key, in);
    if (aadlen) EVP_DecryptUpdate(c, NULL, &len, aad, (int)aadlen);
    EVP_DecryptUpdate(c, out, &len, in + 12, (int)m);
    EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_SET_TAG, 16, (void *)(in + n - 16));
    ok = EVP_DecryptFinal_ex(c, out + len, &len) > 0;
    EVP_CIPHER_CTX_free(c);
    if (!ok) { free(out); return -1; }
    *pt = out;
    *ptlen = m;
    return 0;
}

/* Key id header */
void hdr_make(uint8_t out[HDR_LEN], int32_t id, int kind) {
    w_put_i32(out, id);
    out[4] = (uint8_t)kind;
    out[5] = 0;
}

int hdr_parse(const uint8_t *p, size_t n, int32_t *id, int *kind, AlloyErr *e) {
    if (n < HDR_LEN || p[5] != 0) return err_set(e, E_INVALID_INPUT, "missing or malformed key id header");
    R r = r_mem(p, 4);
    *id = r_i32(&r);
    *kind = p[4];
    return 0;
}

/* Lookups */
StandaloneSecret *find_secret(StandardSecrets *s, int32_t id) {
    for (size_t i = 0; s && i < s->n; i++)
        if (s->secrets[i]->id == id) return s->secrets[i];
    return NULL;
}

RotatableSecret *config_deterministic(StandaloneConfiguration *c, const char *path) {
    for (size_t i = 0; i < c->n_det; i++)
        if (!strcmp(c->det[i].path, path)) return c->det[i].secret;
    return NULL;
}

VectorSecret *config_vector(StandaloneConfiguration *c, const char *path) {
    for (size_t i = 0; i < c->n_vec; i++)
        if (!strcmp(c->vec[i].path, path)) return c->vec[i].secret;
    return NULL;
}

/* Standalone objects */
static void secret_destroy(Obj *o) { Secret *s = (Secret *)o; OPENSSL_cleanse(s->bytes, s->len); free(s->bytes); }

static void standalone_secret_destroy(Obj *o) { obj_release(((StandaloneSecret *)o)->secret); }

static void standard_secrets_destroy(Obj *o) {
    StandardSecrets *s = (StandardSecrets *)o;
    for (size_t i = 0; i < s->n; i++) obj_release(s->secrets[i]);
    free(s->secrets);
}

static void rotatable_destroy(Obj *o) {
    RotatableSecret *r = (RotatableSecret *)o;
    obj_release(r->current);
    obj_release(r->in_rotation);
}

static void vector_secret_destroy(Obj *o) { obj_release(((VectorSecret *)o)->secret); }

static void config_destroy(Obj *o) {
    StandaloneConfiguration *c = (StandaloneConfiguration *)o;
    obj_release(c->standard);
    for (size_t i = 0; i < c->n_det; i++) { free(c->det[i].path); obj_release(c->det[i].secret); }
    for (size_t i = 0; i < c->n_vec; i++) { free(c->vec[i].path); obj_release(c->vec[i].secret); }
    free(c->det);
    free(c->vec);
    if (c->rng.seeded) pthread_mutex_destroy(&c->rng.lock);
}

static void holder_destroy(Obj *o) { obj_release(((Standalone *)o)->config); }

static void metadata_destroy(Obj *o) {
    AlloyMetadata *m = (AlloyMetadata *)o;
    free(m->tenant_id); free(m->requesting_id); free(m->data_label);
    free(m->source_ip); free(m->object_id); free(m->request_id);
    for (size_t i = 0; i < m->n_other; i++) { free(m->other_keys[i]); free(m->other_values[i]); }
    free(m->other_keys);
    free(m->other_values);
}

void *uniffi_ironcore_alloy_fn_constructor_secret_new(RustBuffer buf, RustCallStatus *st) {
    R r = r_init(buf);
    size_t n;
    uint8_t *bytes = r_bytes(&r, &n);
    rb_free(buf);
    AlloyErr e = {0};
    if (!bytes || n < 32) {
        free(bytes);
        err_set(&e, E_INVALID_CONFIGURATION, "secret must be at least 32 bytes, got %zu", n);
        status_err(st, &e);
        return NULL;
    }
    Secret *s = obj_new(sizeof *s, K_SECRET, secret_destroy);
    s->bytes = bytes;
    s->len = n;
    return s;
}

void *uniffi_ironcore_alloy_fn_constructor_standalonesecret_new(int32_t id, void *secret, RustCallStatus *st) {
    (void)st;
    StandaloneSecret *s = obj_new(sizeof *s, K_STANDALONE_SECRET, standalone_secret_destroy);
    s->id = id;
    s->secret = secret;
    return s;
}

void *uniffi_ironcore_alloy_fn_constructor_standardsecrets_new(RustBuffer primary, RustBuffer secrets, RustCallStatus *st) {
    StandardSecrets *s = obj_new(sizeof *s, K_STANDARD_SECRETS, standard_secrets_destroy);
    R r = r_init(primary);
    if ((s->has_primary = r_i8(&r) == 1)) s->primary_id = r_i32(&r);
    r = r_init(secrets);
    int n = r_count(&r);
    s->secrets = calloc(n > 0 ? (size_t)n : 1, sizeof *s->secrets);
    for (int i = 0; i < n && !r.err; i++) {
        void *o = r_obj(&r);
        if (!r.err) s->secrets[s->n++] = o;
    }
    rb_free(primary);
    rb_free(secrets);
    if (s->has_primary && !find_secret(s, s->primary_id)) {
        AlloyErr e = {0};
        err_set(&e, E_INVALID_CONFIGURATION, "primary secret id %d is not among the secrets", s->primary_id);
        status_err(st, &e);
        obj_release(s);
        return NULL;
    }
    return s;
}

static void *opt_obj(RustBuffer b) {
    R r = r_init(b);
    void *o = r_i8(&r) == 1 ? r_obj(&r) : NULL;
    rb_free(b);
    return r.err ? NULL : o;
}

void *uniffi_ironcore_alloy_fn_constructor_rotatablesecret_new(RustBuffer current, RustBuffer in_rotation, RustCallStatus *st) {
    RotatableSecret *r = obj_new(sizeof *r, K_ROTATABLE_SECRET, rotatable_destroy);
    r->current = opt_obj(current);
    r->in_rotation = opt_obj(in_rotation);
    if (!r->current && !r->in_rotation) {
        AlloyErr e = {0};
        err_set(&e, E_INVALID_CONFIGURATION, "a rotatable secret needs a current or an in-rotation secret");
        status_err(st, &e);
        obj_release(r);
        return NULL;
    }
    return r;
}

static void *vector_secret(float approximation, float scaling, void *secret) {
    VectorSecret *v = obj_new(sizeof *v, K_VECTOR_SECRET, vector_secret_destroy);
    v->approximation_factor = approximation;
    v->scaling_factor = scaling;
    v->secret = secret;
    return v;
}

void *uniffi_ironcore_alloy_fn_constructor_vectorsecret_new(float approximation_factor, void *secret, RustCallStatus *st) {
    (void)st;
    return vector_secret(approximation_factor, 1.0f, secret);
}

void *uniffi_ironcore_alloy_fn_constructor_vectorsecret_new_with_scaling_factor(float scaling_factor, void *secret, RustCallStatus *st) {
    (void)st;
    return vector_secret(1.0f, scaling_factor, secret);
}

/* Map<SecretPath, object> -> parallel path/object entries (PathSecret and PathVectorSecret share a layout) */
static size_t path_map(RustBuffer b, PathSecret **out) {
    R r = r_init(b);
    int n = r_count(&r);
    size_t k = 0;
    *out = calloc(n > 0 ? (size_t)n : 1, sizeof **out);
    for (int i = 0; i < n && !r.err; i++) {
        char *path = r_str(&r);
        void *o = r_obj(&r);
        if (r.err) { free(path); break; }
        (*out)[k].path = path;
        (*out)[k++].secret = o;
    }
    rb_free(b);
    return k;
}

static void *configuration(void *standard, RustBuffer det, RustBuffer vec, int seeded, int32_t seed) {
    StandaloneConfiguration *c = obj_new(sizeof *c, K_STANDALONE_CONFIGURATION, config_destroy);
    c->standard = standard;
    c->n_det = path_map(det, &c->det);
    c->n_vec = path_map(vec, (PathSecret **)&c->vec);
    if (seeded) rng_seed(&c->rng, seed);
    return c;
}

void *uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new(void *standard, RustBuffer det, RustBuffer vec, RustCallStatus *st) {
    (void)st;
    return configuration(standard, det, vec, 0, 0);
}

void *uniffi_ironcore_alloy_fn_constructor_standaloneconfiguration_new_seeded_for_testing(void *standard, RustBuffer det, RustBuffer vec, int32_t seed, RustCallStatus *st) {
    (void)st;
    return configuration(standard, det, vec, 1, seed);
}

void *uniffi_ironcore_alloy_fn_constructor_standalone_new(void *config, RustCallStatus *st) {
    (void)st;
    Standalone *s = obj_new(sizeof *s, K_STANDALONE, holder_destroy);
    s->config = config;
    return s;
}

static void *standalone_client(Standalone *s, int kind) {
    StandaloneClient *c = obj_new(sizeof *c, kind, holder_destroy);
    c->config = obj_clone(s->config);
    obj_release(s);
    return c;
}

void *uniffi_ironcore_alloy_fn_method_standalone_deterministic(void *s, RustCallStatus *st) { (void)st; return standalone_client(s, K_STANDALONE_DETERMINISTIC); }
void *uniffi_ironcore_alloy_fn_method_standalone_standard(void *s, RustCallStatus *st) { (void)st; return standalone_client(s, K_STANDALONE_STANDARD); }
void *uniffi_ironcore_alloy_fn_method_standalone_standard_attached(void *s, RustCallStatus *st) { (void)st; return standalone_client(s, K_STANDALONE_ATTACHED); }
void *uniffi_ironcore_alloy_fn_method_standalone_vector(void *s, RustCallStatus *st) { (void)st; return standalone_client(s, K_STANDALONE_VECTOR); }

static char *opt_str(RustBuffer b) {
    R r = r_init(b);
    char *s = r_i8(&r) == 1 ? r_str(&r) : NULL;
    rb_free(b);
    return s;
}

void *uniffi_ironcore_alloy_fn_constructor_alloymetadata_new_simple(RustBuffer tenant, RustCallStatus *st) {
    (void)st;
    AlloyMetadata *m = obj_new(sizeof *m, K_METADATA, metadata_destroy);
    m->tenant_id = rb_str(tenant);
    rb_free(tenant);
    return m;
}

void *uniffi_ironcore_alloy_fn_constructor_alloymetadata_new(RustBuffer tenant, RustBuffer requesting_id, RustBuffer data_label,
        RustBuffer source_ip, RustBuffer object_id, RustBuffer request_id, RustBuffer other, RustCallStatus *st) {
    AlloyMetadata *m = uniffi_ironcore_alloy_fn_constructor_alloymetadata_new_simple(tenant, st);
    m->requesting_id = opt_str(requesting_id);
    m->data_label = opt_str(data_label);
    m->source_ip = opt_str(source_ip);
    m->object_id = opt_str(object_id);
    m->request_id = opt_str(request_id);
    R r = r_init(other);
    int n = r_count(&r);
    m->other_keys = calloc(n > 0 ? (size_t)n : 1, sizeof(char *));
    m->other_values = calloc(n > 0 ? (size_t)n : 1, sizeof(char *));
    for (int i = 0; i < n && !r.err; i++) {
        char *k = r_str(&r), *v = r_str(&r);
        if (r.err) { free(k); free(v); break; }
        m->other_keys[m->n_other] = k;
        m->other_values[m->n_other++] = v;
    }
    rb_free(other);
    return m;
}

OBJ_CLONE_FREE(secret)
OBJ_CLONE_FREE(standalonesecret)
OBJ_CLONE_FREE(standardsecrets)
OBJ_CLONE_FREE(rotatablesecret)
OBJ_CLONE_FREE(vectorsecret)
OBJ_CLONE_FREE(standaloneconfiguration)
OBJ_CLONE_FREE(standalone)
OBJ_CLONE_FREE(standalonedeterministicclient)
OBJ_CLONE_FREE(standalonestandardclient)
OBJ_CLONE_FREE(standalonestandardattachedclient)
OBJ_CLONE_FREE(standalonevectorclient)
OBJ_CLONE_FREE(alloymetadata)
OBJ_CLONE_FREE(alloyclient)
OBJ_CLONE_FREE(deterministicfieldops)
OBJ_CLONE_FREE(standarddocumentops)
OBJ_CLONE_FREE(standardattacheddocumentops)
OBJ_CLONE_FREE(vectorops)
