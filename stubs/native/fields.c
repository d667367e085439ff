/*
 * Stand-in for the native core's deterministic field encryption (standalonedeterministicclient_*):
 * AES-256-SIV under a key derived from the secret, tenant, secret path and derivation path, and the
 * field and vector operations shared by the Standalone and SaasShield clients.
 */
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/crypto.h>
#include "alloy.h"

/* Format: header + 16-byte SIV tag + ciphertext of a zero byte and the bytes (SIV needs input) */
static int siv(int enc, const uint8_t key[FV_KEY_LEN], const uint8_t *hdr, const uint8_t *in, size_t n,
               uint8_t *tag, uint8_t *out) {
    EVP_CIPHER *ciph = EVP_CIPHER_fetch(NULL, "AES-256-SIV", NULL);
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    int len, ok = ciph && EVP_CipherInit_ex2(c, ciph, key, NULL, enc, NULL)
        && (enc || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_AEAD_SET_TAG, 16, tag))
        && EVP_CipherUpdate(c, NULL, &len, hdr, HDR_LEN)
        && EVP_CipherUpdate(c, out, &len, in, (int)n)
        && EVP_CipherFinal_ex(c, out + len, &len)
        && (!enc || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_AEAD_GET_TAG, 16, tag));
    EVP_CIPHER_CTX_free(c);
    EVP_CIPHER_free(ciph);
    return ok ? 0 : -1;
}

int det_encrypt(const uint8_t key[FV_KEY_LEN], const uint8_t hdr[HDR_LEN], const uint8_t *pt, size_t n, W *out, AlloyErr *e) {
    uint8_t tag[16], *in = calloc(1, n + 1), *ct = malloc(n + 1);
    memcpy(in + 1, pt, n);
    int rc = siv(1, key, hdr, in, n + 1, tag, ct);
    if (rc == 0) { w_raw(out, hdr, HDR_LEN); w_raw(out, tag, 16); w_raw(out, ct, n + 1); }
    free(in);
    free(ct);
    return rc ? err_set(e, E_ENCRYPT, "field encryption failed") : 0;
}

int det_decrypt(const uint8_t key[FV_KEY_LEN], const uint8_t *ct, size_t n, uint8_t **pt, size_t *ptlen, AlloyErr *e) {
    if (n < HDR_LEN + 17) return err_set(e, E_INVALID_INPUT, "encrypted field too short");
    size_t m = n - HDR_LEN - 16;
    uint8_t *out = malloc(m);
    if (siv(0, key, ct, ct + HDR_LEN + 16, m, (uint8_t *)ct + HDR_LEN, out) || out[0]) {
        free(out);
        return err_set(e, E_DECRYPT, "field decryption failed");
    }
    memmove(out, out + 1, m - 1);
    *pt = out;
    *ptlen = m - 1;
    return 0;
}

/* Operations */
static int key_for(KeySource *ks, const char *tenant, const char *path, const char *dpath, int which,
                   int32_t *id, uint8_t key[FV_KEY_LEN], float f[2], AlloyErr *e) {
    int rc = ks->get(ks, tenant, path, dpath, which, id, key, f, e);
    if (rc > 0)
        return err_set(e, E_INVALID_KEY, "no %s secret for path %s", which == KEY_IN_ROTATION ? "in-rotation" : "current", path);
    return rc;
}

/* writes an EncryptedField; 1 when the secret asked for is absent and query is set */
static int field_encrypt(KeySource *ks, const char *tenant, int which, int query, const uint8_t *pt, size_t n,
                         const char *path, const char *dpath, W *out, AlloyErr *e) {
    uint8_t key[FV_KEY_LEN], hdr[HDR_LEN];
    int32_t id;
    W ct = {0};
    int got = query ? ks->get(ks, tenant, path, dpath, which, &id, key, NULL, e)
                    : key_for(ks, tenant, path, dpath, which, &id, key, NULL, e);
    if (got) return got;
    hdr_make(hdr, id, ks->kind);
    int rc = det_encrypt(key, hdr, pt, n, &ct, e);
    OPENSSL_cleanse(key, sizeof key);
    if (rc == 0) { w_bytes(out, ct.p, ct.len); w_str(out, path); w_str(out, dpath); }
    w_free(&ct);
    return rc;
}

static int field_decrypt(KeySource *ks, const char *tenant, const uint8_t *ct, size_t n, const char *path,
                         const char *dpath, uint8_t **pt, size_t *ptlen, AlloyErr *e) {
    uint8_t key[FV_KEY_LEN];
    int32_t id;
    int kind;
    if (hdr_parse(ct, n, &id, &kind, e)) return -1;
    if (kind != ks->kind) return err_set(e, E_INVALID_INPUT, "not a deterministic field");
    if (key_for(ks, tenant, path, dpath, KEY_ID, &id, key, NULL, e)) return -1;
    int rc = det_decrypt(key, ct, n, pt, ptlen, e);
    OPENSSL_cleanse(key, sizeof key);
    return rc;
}

int field_item(int op, KeySource *ks, const char *tenant, const char *new_tenant, R *in, W *out, AlloyErr *e) {
    size_t n, ptlen;
    uint8_t *b = r_bytes(in, &n), *pt = NULL;
    char *path = r_str(in), *dpath = r_str(in);
    int rc = -1;
    if (in->err) err_set(e, E_INVALID_INPUT, "malformed field");
    else if (op == OP_ENCRYPT) rc = field_encrypt(ks, tenant, KEY_CURRENT, 0, b, n, path, dpath, out, e);
    else if (op == OP_QUERY) {
        size_t at = out->len;
        int count = 0;
        w_i32(out, 0);
        for (int which = KEY_CURRENT; which <= KEY_IN_ROTATION; which++) {
            if ((rc = field_encrypt(ks, tenant, which, 1, b, n, path, dpath, out, e)) < 0) break;
            count += rc == 0;
            rc = 0;
        }
        if (rc == 0 && !count) rc = err_set(e, E_INVALID_KEY, "no secret for path %s", path);
        w_put_i32(out->p + at, count);
    } else if (field_decrypt(ks, tenant, b, n, path, dpath, &pt, &ptlen, e) == 0) {
        if (op == OP_ROTATE)
            rc = field_encrypt(ks, new_tenant ? new_tenant : tenant, KEY_CURRENT, 0, pt, ptlen, path, dpath, out, e);
        else { w_bytes(out, pt, ptlen); w_str(out, path); w_str(out, dpath); rc = 0; }
        OPENSSL_cleanse(pt, ptlen);
    }
    free(b); free(pt); free(path); free(dpath);
    return rc;
}

int ops_run(ItemFn item, int op, KeySource *ks, const char *tenant, const char *new_tenant, RustBuffer in, W *out, AlloyErr *e) {
    R r = r_init(in);
    if (op == OP_ENCRYPT || op == OP_DECRYPT) return item(op, ks, tenant, NULL, &r, out, e);
    int n = r_count(&r), ok = 0, failed = 0;
    int base = op == OP_ENCRYPT_BATCH ? OP_ENCRYPT : op == OP_DECRYPT_BATCH ? OP_DECRYPT : op;
    size_t at = out->len;
    W fails = {0};
    w_i32(out, 0);
    w_i32(&fails, 0);
    for (int i = 0; i < n; i++) {
        char *id = r_str(&r);
        W one = {0};
        AlloyErr ie = {0};
        int rc = item(base, ks, tenant, new_tenant, &r, &one, &ie);
        if (rc == 0) { w_str(out, id); w_raw(out, one.p, one.len); ok++; }
        else if (op != OP_QUERY && !r.err) { w_str(&fails, id); w_err(&fails, &ie); failed++; }
        w_free(&one);
        free(id);
        if (rc && (op == OP_QUERY || r.err)) { *e = ie; w_free(&fails); return -1; }
    }
    if (n < 0) { w_free(&fails); return err_set(e, E_INVALID_INPUT, "malformed input"); }
    w_put_i32(out->p + at, ok);
    if (op != OP_QUERY) { w_put_i32(fails.p, failed); w_raw(out, fails.p, fails.len); }
    w_free(&fails);
    return 0;
}

int in_rotation_prefix(KeySource *ks, const char *tenant, const char *path, const char *dpath, W *out, AlloyErr *e) {
    uint8_t key[FV_KEY_LEN], hdr[HDR_LEN];
    float f[2];
    int32_t id;
    if (key_for(ks, tenant, path, dpath, KEY_IN_ROTATION, &id, key, f, e)) return -1;
    OPENSSL_cleanse(key, sizeof key);
    hdr_make(hdr, id, ks->kind);
    w_bytes(out, hdr, HDR_LEN);
    return 0;
}

/* Standalone: keys derived from the secrets of the configuration */
static int standalone_key(KeySource *ks, const char *tenant, const char *path, const char *dpath, int which,
                          int32_t *id, uint8_t key[FV_KEY_LEN], float f[2], AlloyErr *e) {
    StandaloneConfiguration *c = ks->ctx;
    RotatableSecret *rs = NULL;
    if (ks->kind == HDR_VECTOR) {
        VectorSecret *v = config_vector(c, path);
        if (v) {
            rs = v->secret;
            if (f) { f[0] = v->scaling_factor; f[1] = v->approximation_factor; }
        }
    } else rs = config_deterministic(c, path);
    if (!rs) return err_set(e, E_INVALID_KEY, "no secret configured for path %s", path);
    StandaloneSecret *s = which == KEY_CURRENT ? rs->current : which == KEY_IN_ROTATION ? rs->in_rotation
        : rs->current && rs->current->id == *id ? rs->current
        : rs->in_rotation && rs->in_rotation->id == *id ? rs->in_rotation : NULL;
    if (!s) return which == KEY_ID ? err_set(e, E_INVALID_KEY, "unknown key id %d for path %s", *id, path) : 1;
    *id = s->id;
    derive_key(s->secret->bytes, s->secret->len, ks->kind == HDR_VECTOR ? "vector" : "deterministic",
               tenant, path, dpath, key, FV_KEY_LEN);
    return 0;
}

typedef struct { StandaloneClient *c; AlloyMetadata *md; int kind, op; RustBuffer a, b; } Call;

static int call_work(void *arg, W *out, AlloyErr *e) {
    Call *k = arg;
    KeySource ks = { k->c->config, &k->c->config->rng, k->kind, standalone_key };
    const char *tenant = k->md->tenant_id;
    if (k->op == OP_PREFIX) {
        char *path = rb_str(k->a), *dpath = rb_str(k->b);
        int rc = in_rotation_prefix(&ks, tenant, path, dpath, out, e);
        free(path); free(dpath);
        return rc;
    }
    R r = r_init(k->b);
    char *new_tenant = k->op == OP_ROTATE && r_i8(&r) == 1 ? r_str(&r) : NULL;
    int rc = ops_run(k->kind == HDR_VECTOR ? vector_item : field_item, k->op, &ks, tenant, new_tenant, k->a, out, e);
    free(new_tenant);
    return rc;
}

static void call_free(void *arg) {
    Call *k = arg;
    obj_release(k->c);
    obj_release(k->md);
    rb_free(k->a);
    rb_free(k->b);
    free(k);
}

int64_t standalone_ops(StandaloneClient *c, int kind, int op, RustBuffer a, RustBuffer b, AlloyMetadata *md) {
    Call *k = malloc(sizeof *k);
    *k = (Call){ c, md, kind, op, a, b };
    return future_spawn(call_work, k, call_free);
}

static const RustBuffer none;

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt(void *c, RustBuffer field, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_ENCRYPT, field, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt(void *c, RustBuffer field, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_DECRYPT, field, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_encrypt_batch(void *c, RustBuffer fields, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_ENCRYPT_BATCH, fields, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_decrypt_batch(void *c, RustBuffer fields, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_DECRYPT_BATCH, fields, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_generate_query_field_values(void *c, RustBuffer fields, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_QUERY, fields, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_rotate_fields(void *c, RustBuffer fields, void *md, RustBuffer new_tenant) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_ROTATE, fields, new_tenant, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonedeterministicclient_get_in_rotation_prefix(void *c, RustBuffer path, RustBuffer dpath, void *md) {
    return standalone_ops(c, HDR_DETERMINISTIC, OP_PREFIX, path, dpath, md);
}
