/*
 * Stand-in for the native encryption core (libironcore_alloy.so): the standard document format
 * and the Standalone standard and standard-attached clients.
 */
#include "alloy.h"
#include <stdlib.h>
#include <string.h>

/* Format helpers */
void dek_wrap(const uint8_t kek[32], const uint8_t hdr[HDR_LEN], const uint8_t dek[DEK_LEN], Rng *rng, W *edek_out) {
    w_raw(edek_out, hdr, HDR_LEN);
    aead_seal(kek, hdr, HDR_LEN, dek, DEK_LEN, rng, edek_out);
}

int dek_unwrap(const uint8_t kek[32], const uint8_t *edek, size_t n, uint8_t dek[DEK_LEN], AlloyErr *e) {
    uint8_t *pt;
    size_t len;
    if (n != HDR_LEN + GCM_OVERHEAD + DEK_LEN) return err_set(e, E_INVALID_INPUT, "EDEK has a wrong length");
    if (aead_open(kek, edek, HDR_LEN, edek + HDR_LEN, n - HDR_LEN, &pt, &len))
        return err_set(e, E_DECRYPT, "EDEK could not be unwrapped");
    memcpy(dek, pt, DEK_LEN);
    free(pt);
    return 0;
}

/* Map<FieldId, bytes> in, Map<FieldId, bytes> out; consumes the whole map even after a failure */
static int map_fields(const uint8_t *dek, int enc, R *r, Rng *rng, W *out, AlloyErr *e) {
    int n = r_count(r), rc = dek ? 0 : -1;
    w_i32(out, n);
    for (int i = 0; i < n && !r->err; i++) {
        char *id = r_str(r);
        size_t len, ptlen;
        uint8_t *b = r_bytes(r, &len), *pt;
        if (!r->err && rc == 0) {
            w_str(out, id);
            if (enc) {
                W c = {0};
                aead_seal(dek, id, strlen(id), b, len, rng, &c);
                w_bytes(out, c.p, c.len);
                w_free(&c);
            } else if (aead_open(dek, id, strlen(id), b, len, &pt, &ptlen)) {
                rc = err_set(e, E_DECRYPT, "field %s could not be decrypted", id);
            } else {
                w_bytes(out, pt, ptlen);
                free(pt);
            }
        }
        free(id);
        free(b);
    }
    if (r->err) return err_set(e, E_INVALID_INPUT, "malformed document");
    return rc;
}

int fields_encrypt(const uint8_t dek[DEK_LEN], R *r, Rng *rng, W *out, AlloyErr *e) { return map_fields(dek, 1, r, rng, out, e); }

int fields_decrypt(const uint8_t dek[DEK_LEN], R *r, W *out, AlloyErr *e) { return map_fields(dek, 0, r, NULL, out, e); }

int bytes_encrypt(const uint8_t dek[DEK_LEN], const uint8_t *pt, size_t n, Rng *rng, W *out) {
    aead_seal(dek, NULL, 0, pt, n, rng, out);
    return 0;
}

int bytes_decrypt(const uint8_t dek[DEK_LEN], const uint8_t *ct, size_t n, uint8_t **pt, size_t *ptlen, AlloyErr *e) {
    if (aead_open(dek, NULL, 0, ct, n, pt, ptlen)) return err_set(e, E_DECRYPT, "document could not be decrypted");
    return 0;
}

void attached_pack(const uint8_t *edek, size_t edek_len, const uint8_t *ct, size_t ct_len, W *out) {
    w_raw(out, edek, HDR_LEN);
    w_bytes(out, edek + HDR_LEN, edek_len - HDR_LEN);
    w_bytes(out, ct, ct_len);
}

int attached_unpack(const uint8_t *doc, size_t n, uint8_t **edek, size_t *edek_len,
                    const uint8_t **ct, size_t *ct_len, AlloyErr *e) {
    R r = r_mem(doc, n);
    const uint8_t *hdr = r_raw(&r, HDR_LEN);
    int32_t elen = r_i32(&r);
    const uint8_t *rest = elen < 0 ? NULL : r_raw(&r, (size_t)elen);
    int32_t clen = r_i32(&r);
    *ct = clen < 0 ? NULL : r_raw(&r, (size_t)clen);
    if (r.err || !rest || !*ct || r.pos != n) return err_set(e, E_INVALID_INPUT, "malformed attached document");
    *edek_len = HDR_LEN + (size_t)elen;
    *edek = malloc(*edek_len);
    memcpy(*edek, hdr, HDR_LEN);
    memcpy(*edek + HDR_LEN, rest, (size_t)elen);
    *ct_len = (size_t)clen;
    return 0;
}

/* Local keys */
static void tenant_kek(StandaloneSecret *s, const char *tenant, uint8_t kek[32]) {
    derive_key(s->secret->bytes, s->secret->len, "standard", tenant, NULL, NULL, kek, 32);
}

/* wraps dek (fresh when fresh is set) under the primary secret for tenant */
static int edek_new(StandaloneConfiguration *c, const char *tenant, int fresh, uint8_t dek[DEK_LEN], W *edek, AlloyErr *e) {
    StandardSecrets *s = c->standard;
    if (!s->has_primary) return err_set(e, E_INVALID_CONFIGURATION, "no primary secret to encrypt with");
    StandaloneSecret *p = find_secret(s, s->primary_id);
    uint8_t hdr[HDR_LEN], kek[32];
    if (fresh) rng_bytes(&c->rng, dek, DEK_LEN);
    hdr_make(hdr, p->id, HDR_STANDARD);
    tenant_kek(p, tenant, kek);
    dek_wrap(kek, hdr, dek, &c->rng, edek);
    return 0;
}

static int edek_open(StandaloneConfiguration *c, const char *tenant, const uint8_t *edek, size_t n, uint8_t dek[DEK_LEN], AlloyErr *e) {
    int32_t id;
    int kind;
    uint8_t kek[32];
    if (hdr_parse(edek, n, &id, &kind, e)) return -1;
    if (kind != HDR_STANDARD) return err_set(e, E_INVALID_INPUT, "not a standard EDEK");
    StandaloneSecret *s = find_secret(c->standard, id);
    if (!s) return err_set(e, E_INVALID_KEY, "no secret with key id %d", id);
    tenant_kek(s, tenant, kek);
    return dek_unwrap(kek, edek, n, dek, e);
}

/* Calls */
enum { ENC, DEC, ENC_EXISTING, REKEY, A_ENC, A_DEC, A_REKEY };
typedef struct { int op, batch; StandaloneClient *c; AlloyMetadata *md; RustBuffer in; char *new_tenant; } Call;

static void call_free(void *p) {
    Call *k = p;
    obj_release(k->c);
    obj_release(k->md);
    rb_free(k->in);
    free(k->new_tenant);
    free(k);
}

/* one document: reads its input from r, writes its result to out */
static int doc_op(Call *k, R *r, W *out, AlloyErr *e) {
    StandaloneConfiguration *c = k->c->config;
    const char *tenant = k->md->tenant_id;
    uint8_t dek[DEK_LEN];
    size_t n, m, ptlen;
    uint8_t *edek = NULL, *pt = NULL;
    const uint8_t *ct;
    W ed = {0};
    int rc = 0;
    switch (k->op) {
    case ENC:
    case ENC_EXISTING:
        if (k->op == ENC) rc = edek_new(c, tenant, 1, dek, &ed, e);
        else {
            edek = r_bytes(r, &n);
            rc = r->err ? err_set(e, E_INVALID_INPUT, "malformed document") : edek_open(c, tenant, edek, n, dek, e);
            if (!rc) w_raw(&ed, edek, n);
        }
        w_bytes(out, ed.p, ed.len);
        rc = fields_encrypt(rc ? NULL : dek, r, &c->rng, out, e) ? -1 : rc;
        break;
    case DEC:
        edek = r_bytes(r, &n);
        rc = r->err ? err_set(e, E_INVALID_INPUT, "malformed document") : edek_open(c, tenant, edek, n, dek, e);
        rc = fields_decrypt(rc ? NULL : dek, r, out, e) ? -1 : rc;
        break;
    case REKEY:
    case A_REKEY:
        edek = r_bytes(r, &n);
        if (r->err) return err_set(e, E_INVALID_INPUT, "malformed input");
        if (k->op == A_REKEY) {
            pt = edek;
            edek = NULL;
            if ((rc = attached_unpack(pt, n, &edek, &n, &ct, &m, e))) break;
        }
        if (!(rc = edek_open(c, tenant, edek, n, dek, e)) &&
            !(rc = edek_new(c, k->new_tenant ? k->new_tenant : tenant, 0, dek, &ed, e))) {
            if (k->op == REKEY) w_bytes(out, ed.p, ed.len);
            else {
                W a = {0};
                attached_pack(ed.p, ed.len, ct, m, &a);
                w_bytes(out, a.p, a.len);
                w_free(&a);
            }
        }
        break;
    case A_ENC:
        pt = r_bytes(r, &ptlen);
        if (r->err) return err_set(e, E_INVALID_INPUT, "malformed input");
        if (!(rc = edek_new(c, tenant, 1, dek, &ed, e))) {
            W ctw = {0}, a = {0};
            bytes_encrypt(dek, pt, ptlen, &c->rng, &ctw);
            attached_pack(ed.p, ed.len, ctw.p, ctw.len, &a);
            w_bytes(out, a.p, a.len);
            w_free(&ctw);
            w_free(&a);
        }
        break;
    case A_DEC: {
        uint8_t *doc = r_bytes(r, &n);
        if (r->err) return err_set(e, E_INVALID_INPUT, "malformed input");
        if (!(rc = attached_unpack(doc, n, &edek, &n, &ct, &m, e)) && !(rc = edek_open(c, tenant, edek, n, dek, e)) &&
            !(rc = bytes_decrypt(dek, ct, m, &pt, &ptlen, e)))
            w_bytes(out, pt, ptlen);
        free(doc);
        break;
    }
    }
    free(edek);
    free(pt);
    w_free(&ed);
    return rc;
}

/* One document, or a Map<DocumentId, input> -> { Map<DocumentId, result>, Map<DocumentId, AlloyError> } */
int doc_batch(int batch, RustBuffer in, DocOp op, void *k, W *out, AlloyErr *e) {
    R r = r_init(in);
    if (!batch) {
        if (op(k, &r, out, e)) return -1;
        return r.err || r.pos != r.len ? err_set(e, E_INVALID_INPUT, "malformed input") : 0;
    }
    W ok = {0}, bad = {0};
    int n = r_count(&r), n_ok = 0, n_bad = 0;
    w_i32(&ok, 0);
    w_i32(&bad, 0);
    for (int i = 0; i < n && !r.err; i++) {
        char *id = r_str(&r);
        W one = {0};
        AlloyErr de = {0};
        if (!r.err && op(k, &r, &one, &de) == 0) {
            w_str(&ok, id);
            w_raw(&ok, one.p, one.len);
            n_ok++;
        } else if (!r.err) {
            w_str(&bad, id);
            w_err(&bad, &de);
            n_bad++;
        }
        free(id);
        w_free(&one);
    }
    w_put_i32(ok.p, n_ok);
    w_put_i32(bad.p, n_bad);
    w_raw(out, ok.p, ok.len);
    w_raw(out, bad.p, bad.len);
    w_free(&ok);
    w_free(&bad);
    return r.err ? err_set(e, E_INVALID_INPUT, "malformed input") : 0;
}

static int call_work(void *arg, W *out, AlloyErr *e) {
    Call *k = arg;
    return doc_batch(k->batch, k->in, (DocOp)doc_op, k, out, e);
}

static int64_t call(int op, int batch, void *client, RustBuffer in, void *md, RustBuffer *new_tenant) {
    Call *k = calloc(1, sizeof *k);
    *k = (Call){ op, batch, client, md, in, NULL };
    if (new_tenant) {
        R r = r_init(*new_tenant);
        if (r_i8(&r) == 1) k->new_tenant = r_str(&r);
        rb_free(*new_tenant);
    }
    return future_spawn(call_work, k, call_free);
}

static RustBuffer edek_prefix(void *client, int32_t id) {
    uint8_t hdr[HDR_LEN];
    W w = {0};
    hdr_make(hdr, id, HDR_STANDARD);
    w_bytes(&w, hdr, HDR_LEN);
    obj_release(client);
    return w_finish(&w);
}

int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt(void *p, RustBuffer in, void *md) { return call(ENC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_batch(void *p, RustBuffer in, void *md) { return call(ENC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt(void *p, RustBuffer in, void *md) { return call(DEC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_decrypt_batch(void *p, RustBuffer in, void *md) { return call(DEC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek(void *p, RustBuffer in, void *md) { return call(ENC_EXISTING, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_encrypt_with_existing_edek_batch(void *p, RustBuffer in, void *md) { return call(ENC_EXISTING, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardclient_rekey_edeks(void *p, RustBuffer in, void *md, RustBuffer t) { return call(REKEY, 1, p, in, md, &t); }
RustBuffer uniffi_ironcore_alloy_fn_method_standalonestandardclient_get_searchable_edek_prefix(void *p, int32_t id, RustCallStatus *st) { (void)st; return edek_prefix(p, id); }

int64_t uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt(void *p, RustBuffer in, void *md) { return call(A_ENC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_encrypt_batch(void *p, RustBuffer in, void *md) { return call(A_ENC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt(void *p, RustBuffer in, void *md) { return call(A_DEC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_decrypt_batch(void *p, RustBuffer in, void *md) { return call(A_DEC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_rekey_documents(void *p, RustBuffer in, void *md, RustBuffer t) { return call(A_REKEY, 1, p, in, md, &t); }
RustBuffer uniffi_ironcore_alloy_fn_method_standalonestandardattachedclient_get_searchable_edek_prefix(void *p, int32_t id, RustCallStatus *st) { (void)st; return edek_prefix(p, id); }
