/*
 * Stand-in for the native core's vector encryption (standalonevectorclient_*): scale and perturb
 * under a key derived from the secret, tenant, secret path and derivation path.
 */
#include <stdlib.h>
#include <string.h>
#include <openssl/crypto.h>
#include "alloy.h"

#define NONCE_LEN 16
#define TAG_LEN 16

/* noise for value i in [-approx, approx), from HMAC over the nonce */
static double noise(const uint8_t key[FV_KEY_LEN], const uint8_t *nonce, size_t i, float approx) {
    uint8_t m[NONCE_LEN + 4], mac[32];
    memcpy(m, nonce, NONCE_LEN);
    w_put_i32(m + NONCE_LEN, (int32_t)i);
    hmac_sha256(key, 32, m, sizeof m, mac);
    uint32_t u = (uint32_t)mac[0] << 24 | (uint32_t)mac[1] << 16 | (uint32_t)mac[2] << 8 | mac[3];
    return ((double)u / 2147483648.0 - 1.0) * approx;
}

static void tag_of(const uint8_t key[FV_KEY_LEN], const uint8_t *hdr, const uint8_t *nonce, const float *c,
                   size_t n, uint8_t tag[32]) {
    W m = {0};
    w_raw(&m, hdr, HDR_LEN);
    w_raw(&m, nonce, NONCE_LEN);
    for (size_t i = 0; i < n; i++) w_f32(&m, c[i]);
    hmac_sha256(key + 32, 32, m.p, m.len, tag);
    w_free(&m);
}

void vec_encrypt(const uint8_t key[FV_KEY_LEN], float scale, float approx, const uint8_t hdr[HDR_LEN],
                 const float *v, size_t n, Rng *rng, float *c, W *meta) {
    uint8_t nonce[NONCE_LEN], tag[32];
    rng_bytes(rng, nonce, NONCE_LEN);
    for (size_t i = 0; i < n; i++) c[i] = (float)((double)v[i] * scale + noise(key, nonce, i, approx));
    tag_of(key, hdr, nonce, c, n, tag);
    w_raw(meta, hdr, HDR_LEN);
    w_raw(meta, nonce, NONCE_LEN);
    w_raw(meta, tag, TAG_LEN);
}

int vec_decrypt(const uint8_t key[FV_KEY_LEN], float scale, float approx, const float *c, size_t n,
                const uint8_t *meta, size_t mlen, float *v, AlloyErr *e) {
    uint8_t tag[32];
    if (mlen != HDR_LEN + NONCE_LEN + TAG_LEN) return err_set(e, E_INVALID_INPUT, "malformed vector metadata");
    const uint8_t *nonce = meta + HDR_LEN;
    tag_of(key, meta, nonce, c, n, tag);
    if (CRYPTO_memcmp(tag, nonce + NONCE_LEN, TAG_LEN)) return err_set(e, E_DECRYPT, "vector authentication failed");
    for (size_t i = 0; i < n; i++) v[i] = (float)(((double)c[i] - noise(key, nonce, i, approx)) / scale);
    return 0;
}

/* writes an EncryptedVector; 1 when the secret asked for is absent and query is set */
static int vector_encrypt(KeySource *ks, const char *tenant, int which, int query, const float *v, size_t n,
                          const char *path, const char *dpath, W *out, AlloyErr *e) {
    uint8_t key[FV_KEY_LEN], hdr[HDR_LEN];
    float f[2], *c = calloc(n + 1, sizeof *c);
    int32_t id;
    W meta = {0};
    int rc = ks->get(ks, tenant, path, dpath, which, &id, key, f, e);
    if (rc > 0 && !query) rc = err_set(e, E_INVALID_KEY, "no current secret for path %s", path);
    if (rc == 0) {
        hdr_make(hdr, id, ks->kind);
        vec_encrypt(key, f[0], f[1], hdr, v, n, ks->rng, c, &meta);
        OPENSSL_cleanse(key, sizeof key);
        w_i32(out, (int32_t)n);
        for (size_t i = 0; i < n; i++) w_f32(out, c[i]);
        w_str(out, path);
        w_str(out, dpath);
        w_bytes(out, meta.p, meta.len);
    }
    w_free(&meta);
    free(c);
    return rc;
}

int vector_item(int op, KeySource *ks, const char *tenant, const char *new_tenant, R *in, W *out, AlloyErr *e) {
    int n = r_count(in), rc = -1;
    float *v = calloc(n > 0 ? (size_t)n + 1 : 1, sizeof *v), *pt = calloc(n > 0 ? (size_t)n + 1 : 1, sizeof *v);
    for (int i = 0; i < n; i++) v[i] = r_f32(in);
    char *path = r_str(in), *dpath = r_str(in);
    size_t mlen = 0;
    uint8_t *meta = op == OP_DECRYPT || op == OP_ROTATE ? r_bytes(in, &mlen) : NULL;
    if (in->err) err_set(e, E_INVALID_INPUT, "malformed vector");
    else if (op == OP_ENCRYPT) rc = vector_encrypt(ks, tenant, KEY_CURRENT, 0, v, (size_t)n, path, dpath, out, e);
    else if (op == OP_QUERY) {
        size_t at = out->len;
        int count = 0;
        w_i32(out, 0);
        for (int which = KEY_CURRENT; which <= KEY_IN_ROTATION; which++) {
            if ((rc = vector_encrypt(ks, tenant, which, 1, v, (size_t)n, path, dpath, out, e)) < 0) break;
            count += rc == 0;
            rc = 0;
        }
        if (rc == 0 && !count) rc = err_set(e, E_INVALID_KEY, "no secret for path %s", path);
        w_put_i32(out->p + at, count);
    } else {
        uint8_t key[FV_KEY_LEN];
        float f[2];
        int32_t id;
        int kind;
        int got = hdr_parse(meta, mlen, &id, &kind, e);
        if (got == 0 && kind != ks->kind) got = err_set(e, E_INVALID_INPUT, "not vector metadata");
        if (got == 0 && ks->get(ks, tenant, path, dpath, KEY_ID, &id, key, f, e) == 0) {
            rc = vec_decrypt(key, f[0], f[1], v, (size_t)n, meta, mlen, pt, e);
            OPENSSL_cleanse(key, sizeof key);
        }
        if (rc == 0 && op == OP_ROTATE)
            rc = vector_encrypt(ks, new_tenant ? new_tenant : tenant, KEY_CURRENT, 0, pt, (size_t)n, path, dpath, out, e);
        else if (rc == 0) {
            w_i32(out, n);
            for (int i = 0; i < n; i++) w_f32(out, pt[i]);
            w_str(out, path);
            w_str(out, dpath);
        }
    }
    free(v); free(pt); free(path); free(dpath); free(meta);
    return rc;
}

static const RustBuffer none;

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt(void *c, RustBuffer vector, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_ENCRYPT, vector, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt(void *c, RustBuffer vector, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_DECRYPT, vector, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_encrypt_batch(void *c, RustBuffer vectors, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_ENCRYPT_BATCH, vectors, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_decrypt_batch(void *c, RustBuffer vectors, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_DECRYPT_BATCH, vectors, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_generate_query_vectors(void *c, RustBuffer vectors, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_QUERY, vectors, none, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_rotate_vectors(void *c, RustBuffer vectors, void *md, RustBuffer new_tenant) {
    return standalone_ops(c, HDR_VECTOR, OP_ROTATE, vectors, new_tenant, md);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonevectorclient_get_in_rotation_prefix(void *c, RustBuffer path, RustBuffer dpath, void *md) {
    return standalone_ops(c, HDR_VECTOR, OP_PREFIX, path, dpath, md);
}
