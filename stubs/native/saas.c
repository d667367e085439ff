/*
 * Stand-in for the native encryption core (libironcore_alloy.so): the SaasShield configuration and
 * clients, with keys from the tenant key server reached through the caller's HttpClient, and the
 * HttpClient callback vtable. Same document, field and vector formats as Standalone.
 */
#include "alloy.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

/* The caller's HttpClient: vtable registered at load */
typedef struct { RustBuffer return_value; RustCallStatus call_status; } ForeignResult;
typedef void (*ForeignComplete)(uint64_t data, ForeignResult result);
typedef struct { uint64_t handle; void (*free)(uint64_t handle); } ForeignFuture;
typedef struct {
    void (*post_json)(uint64_t handle, RustBuffer url, RustBuffer body, RustBuffer headers,
                      ForeignComplete cb, uint64_t data, ForeignFuture *out);
    void (*uniffi_free)(uint64_t handle);
} HttpVTable;
static HttpVTable *vtable;   /* kept alive by the Java side */

void uniffi_ironcore_alloy_fn_init_callback_vtable_httpclient(HttpVTable *vt) { vtable = vt; }

/* Objects */
typedef struct { Obj h; char *uri, *api_key; int has_factor; float scale, approx; uint64_t http; } SaasConfig;
typedef struct { Obj h; SaasConfig *config; } Saas;   /* the shield and its four clients */

static void config_destroy(Obj *o) {
    SaasConfig *c = (SaasConfig *)o;
    if (vtable && vtable->uniffi_free) vtable->uniffi_free(c->http);
    free(c->uri);
    free(c->api_key);
}

static void saas_destroy(Obj *o) { obj_release(((Saas *)o)->config); }

static void *config_new(RustBuffer uri, RustBuffer key, RustBuffer factor, void *http, int scaling) {
    SaasConfig *c = obj_new(sizeof *c, K_SAAS_CONFIGURATION, config_destroy);
    c->uri = rb_str(uri);
    c->api_key = rb_str(key);
    c->http = (uint64_t)(uintptr_t)http;
    R r = r_init(factor);
    float f = (c->has_factor = r_i8(&r) == 1) ? r_f32(&r) : 1.0f;
    c->scale = scaling ? f : 1.0f;
    c->approx = scaling ? 1.0f : f;
    rb_free(uri);
    rb_free(key);
    rb_free(factor);
    return c;
}

void *uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new(RustBuffer uri, RustBuffer key, RustBuffer factor, void *http, RustCallStatus *st) {
    (void)st;
    return config_new(uri, key, factor, http, 0);
}

void *uniffi_ironcore_alloy_fn_constructor_saasshieldconfiguration_new_with_scaling_factor(RustBuffer uri, RustBuffer key, RustBuffer factor, void *http, RustCallStatus *st) {
    (void)st;
    return config_new(uri, key, factor, http, 1);
}

void *uniffi_ironcore_alloy_fn_constructor_saasshield_new(void *config, RustCallStatus *st) {
    (void)st;
    Saas *s = obj_new(sizeof *s, K_SAAS, saas_destroy);
    s->config = config;
    return s;
}

static void *saas_client(Saas *s, int kind) {
    Saas *c = obj_new(sizeof *c, kind, saas_destroy);
    c->config = obj_clone(s->config);
    obj_release(s);
    return c;
}

void *uniffi_ironcore_alloy_fn_method_saasshield_deterministic(void *s, RustCallStatus *st) { (void)st; return saas_client(s, K_SAAS_DETERMINISTIC); }
void *uniffi_ironcore_alloy_fn_method_saasshield_standard(void *s, RustCallStatus *st) { (void)st; return saas_client(s, K_SAAS_STANDARD); }
void *uniffi_ironcore_alloy_fn_method_saasshield_standard_attached(void *s, RustCallStatus *st) { (void)st; return saas_client(s, K_SAAS_ATTACHED); }
void *uniffi_ironcore_alloy_fn_method_saasshield_vector(void *s, RustCallStatus *st) { (void)st; return saas_client(s, K_SAAS_VECTOR); }

OBJ_CLONE_FREE(saasshieldconfiguration)
OBJ_CLONE_FREE(saasshield)
OBJ_CLONE_FREE(saasshielddeterministicclient)
OBJ_CLONE_FREE(saasshieldstandardclient)
OBJ_CLONE_FREE(saasshieldstandardattachedclient)
OBJ_CLONE_FREE(saasshieldvectorclient)
OBJ_CLONE_FREE(saasshieldsecurityeventops)

/* JSON: flat objects of strings and numbers */
static void j_field(W *w, const char *key, const char *value, int quote) {
    w_raw(w, w->len ? "," : "{", 1);
    w_raw(w, "\"", 1);
    w_raw(w, key, strlen(key));
    w_raw(w, "\":", 2);
    if (quote) w_raw(w, "\"", 1);
    for (const unsigned char *p = (const unsigned char *)value; *p; p++) {
        char esc[8];
        if (quote && (*p == '"' || *p == '\\' || *p < 0x20)) {
            snprintf(esc, sizeof esc, "\\u%04x", *p);
            w_raw(w, esc, 6);
        } else w_raw(w, p, 1);
    }
    if (quote) w_raw(w, "\"", 1);
}

static char *j_end(W *w) {
    w_raw(w, w->len ? "}" : "{}", w->len ? 2 : 3);   /* with the terminating NUL */
    char *s = (char *)w->p;
    w->p = NULL;
    w->len = w->cap = 0;
    return s;
}

/* value of key as a malloc'd string (escapes copied as the escaped char), NULL if absent */
static char *j_get(const char *j, const char *key) {
    size_t k = strlen(key);
    for (const char *p = strchr(j, '"'); p; p = strchr(p + 1, '"')) {
        if (strncmp(p + 1, key, k) || p[k + 1] != '"') continue;
        const char *v = p + k + 2;
        while (*v == ' ' || *v == '\t' || *v == '\n' || *v == '\r') v++;
        if (*v++ != ':') continue;
        while (*v == ' ' || *v == '\t' || *v == '\n' || *v == '\r') v++;
        char *out = malloc(strlen(v) + 1), *o = out;
        if (*v == '"')
            for (v++; *v && *v != '"'; v++) *o++ = *v == '\\' && v[1] ? *++v : *v;
        else
            while (*v && strchr("-+.eE0123456789", *v)) *o++ = *v++;
        *o = 0;
        return out;
    }
    return NULL;
}

static char *b64(const uint8_t *p, size_t n) {
    char *s = malloc(4 * ((n + 2) / 3) + 1);
    EVP_EncodeBlock((unsigned char *)s, p, (int)n);
    return s;
}

/* base64 value of key, decoded (malloc'd); NULL if absent or malformed */
static uint8_t *j_bytes(const char *j, const char *key, size_t *n) {
    char *s = j_get(j, key);
    size_t len = s ? strlen(s) : 0;
    uint8_t *out = s ? malloc(len / 4 * 3 + 1) : NULL;
    int m = s && len % 4 == 0 ? EVP_DecodeBlock(out, (unsigned char *)s, (int)len) : -1;
    if (m >= 0) *n = (size_t)m - (len && s[len - 1] == '=') - (len > 1 && s[len - 2] == '=');
    free(s);
    if (m < 0) { free(out); return NULL; }
    return out;
}

/* POST */
typedef struct { pthread_mutex_t m; pthread_cond_t cv; int done; ForeignResult res; } Wait;

static void on_complete(uint64_t data, ForeignResult res) {
    Wait *w = (Wait *)(uintptr_t)data;
    pthread_mutex_lock(&w->m);
    w->res = res;
    w->done = 1;
    pthread_cond_signal(&w->cv);
    pthread_mutex_unlock(&w->m);
}

/* POSTs body to url through the HttpClient handle; the answer body (malloc'd) or NULL with e set */
static char *post_raw(uint64_t http, const char *url, const char *body, RustBuffer headers, AlloyErr *e) {
    if (!vtable) { rb_free(headers); err_set(e, E_REQUEST, "no HttpClient registered"); return NULL; }
    Wait w = { PTHREAD_MUTEX_INITIALIZER, PTHREAD_COND_INITIALIZER, 0 };
    ForeignFuture ff = {0};
    vtable->post_json(http, rb_from(url, strlen(url)), rb_from(body, strlen(body)), headers,
                      on_complete, (uint64_t)(uintptr_t)&w, &ff);
    pthread_mutex_lock(&w.m);
    while (!w.done) pthread_cond_wait(&w.cv, &w.m);
    pthread_mutex_unlock(&w.m);
    if (ff.free) ff.free(ff.handle);
    RustCallStatus *st = &w.res.call_status;
    char *answer = NULL;
    if (st->code == 0) {
        answer = rb_str(w.res.return_value);
    } else if (st->code == 1) {   /* an AlloyError from the caller's HttpClient */
        R r = r_init(st->error_buf);
        e->code = r_i32(&r);
        if (e->code == E_TSP) { e->tsp_variant = r_i32(&r); e->tsp_value = r_i32(&r); }
        char *msg = r_str(&r);
        if (r.err || e->code < 1 || e->code > E_TSP) err_set(e, E_REQUEST, "unreadable HttpClient error");
        else snprintf(e->msg, sizeof e->msg, "%s", msg);
        free(msg);
    } else {
        char *msg = rb_str(st->error_buf);
        err_set(e, E_REQUEST, "HttpClient failed: %s", msg);
        free(msg);
    }
    rb_free(w.res.return_value);
    rb_free(st->error_buf);
    return answer;
}

/* body to tspUri + path with the api key; server errors ({code, message}) become TspError */
static char *post(SaasConfig *c, const char *path, const char *body, AlloyErr *e) {
    size_t ul = strlen(c->uri);
    if (ul && c->uri[ul - 1] == '/') ul--;
    char *url = malloc(ul + strlen(path) + 1);
    memcpy(url, c->uri, ul);
    strcpy(url + ul, path);
    W h = {0};
    w_i32(&h, 2);
    w_str(&h, "Content-Type");
    w_str(&h, "application/json");
    w_str(&h, "X-Api-Key");
    w_str(&h, c->api_key);
    char *answer = post_raw(c->http, url, body, w_finish(&h), e), *code = answer ? j_get(answer, "code") : NULL;
    free(url);
    if (code) {
        int n = atoi(code);
        char *msg = j_get(answer, "message");
        err_tsp(e, n / 100, n % 100, "%s", msg ? msg : "tenant key server error");
        free(msg);
        free(answer);
        answer = NULL;
    }
    free(code);
    return answer;
}

/* A Java HttpClient as an object: its handle */
void *uniffi_ironcore_alloy_fn_clone_httpclient(void *p, RustCallStatus *st) { (void)st; return p; }
void uniffi_ironcore_alloy_fn_free_httpclient(void *p, RustCallStatus *st) {
    (void)st;
    if (vtable && vtable->uniffi_free) vtable->uniffi_free((uint64_t)(uintptr_t)p);
}

typedef struct { uint64_t http; char *url, *body; RustBuffer headers; } Post;

static int post_work(void *arg, W *out, AlloyErr *e) {
    Post *p = arg;
    RustBuffer h = p->headers;
    p->headers = (RustBuffer){0};
    char *a = post_raw(p->http, p->url, p->body, h, e);
    if (!a) return -1;
    w_raw(out, a, strlen(a));
    free(a);
    return 0;
}

static void post_free(void *arg) {
    Post *p = arg;
    free(p->url);
    free(p->body);
    rb_free(p->headers);
    free(p);
}

int64_t uniffi_ironcore_alloy_fn_method_httpclient_post_json(void *h, RustBuffer url, RustBuffer body, RustBuffer headers) {
    Post *p = malloc(sizeof *p);
    *p = (Post){ (uint64_t)(uintptr_t)h, rb_str(url), rb_str(body), headers };
    rb_free(url);
    rb_free(body);
    return future_spawn(post_work, p, post_free);
}

/* Server keys */
static int wrap_new(SaasConfig *c, const char *tenant, uint8_t dek[DEK_LEN], W *edek, AlloyErr *e) {
    W b = {0};
    j_field(&b, "tenantId", tenant, 1);
    char *body = j_end(&b), *a = post(c, "/api/1/wrap", body, e), *id = a ? j_get(a, "keyId") : NULL;
    size_t n = 0, m = 0;
    uint8_t *d = a ? j_bytes(a, "dek", &n) : NULL, *x = a ? j_bytes(a, "edek", &m) : NULL, hdr[HDR_LEN];
    int rc = 0;
    if (!a) rc = -1;
    else if (!id || !d || n != DEK_LEN || !x) rc = err_set(e, E_REQUEST, "unreadable answer from the tenant key server");
    else {
        memcpy(dek, d, DEK_LEN);
        hdr_make(hdr, atoi(id), HDR_STANDARD | HDR_SAAS);
        w_raw(edek, hdr, HDR_LEN);
        w_raw(edek, x, m);
    }
    free(body); free(a); free(id); free(d); free(x);
    return rc;
}

/* unwraps the EDEK (to_tenant NULL: dek set) or re-keys it to to_tenant (out: the new EDEK) */
static int edek_server(SaasConfig *c, const char *tenant, const char *to_tenant, const uint8_t *edek, size_t n,
                       uint8_t dek[DEK_LEN], W *out, AlloyErr *e) {
    int32_t id;
    int kind;
    if (hdr_parse(edek, n, &id, &kind, e)) return -1;
    if (kind != (HDR_STANDARD | HDR_SAAS)) return err_set(e, E_INVALID_INPUT, "not an EDEK of the tenant key server");
    W b = {0};
    char *x = b64(edek + HDR_LEN, n - HDR_LEN);
    j_field(&b, "tenantId", tenant, 1);
    if (to_tenant) j_field(&b, "newTenantId", to_tenant, 1);
    j_field(&b, "edek", x, 1);
    char *body = j_end(&b), *a = post(c, to_tenant ? "/api/1/rekey" : "/api/1/unwrap", body, e);
    char *kid = a && to_tenant ? j_get(a, "keyId") : NULL;
    size_t m = 0;
    uint8_t *d = a ? j_bytes(a, to_tenant ? "edek" : "dek", &m) : NULL, hdr[HDR_LEN];
    int rc = 0;
    if (!a) rc = -1;
    else if (!d || (to_tenant ? !kid : m != DEK_LEN)) rc = err_set(e, E_REQUEST, "unreadable answer from the tenant key server");
    else if (!to_tenant) memcpy(dek, d, DEK_LEN);
    else {
        hdr_make(hdr, atoi(kid), HDR_STANDARD | HDR_SAAS);
        w_raw(out, hdr, HDR_LEN);
        w_raw(out, d, m);
    }
    free(x); free(body); free(a); free(kid); free(d);
    return rc;
}

/* Calls */
typedef struct { int op, batch; Saas *c; AlloyMetadata *md; RustBuffer a, b; char *new_tenant; } Call;

static void call_free(void *p) {
    Call *k = p;
    obj_release(k->c);
    obj_release(k->md);
    rb_free(k->a);
    rb_free(k->b);
    free(k->new_tenant);
    free(k);
}

/* b: Optional<TenantId> when tenant is set (read into new_tenant), else kept as is */
static int64_t spawn(int (*work)(void *, W *, AlloyErr *), int op, int batch, void *c, RustBuffer a, void *md,
                     RustBuffer *b, int tenant) {
    Call *k = calloc(1, sizeof *k);
    *k = (Call){ op, batch, c, md, a, {0}, NULL };
    if (b && tenant) {
        R r = r_init(*b);
        if (r_i8(&r) == 1) k->new_tenant = r_str(&r);
        rb_free(*b);
    } else if (b) k->b = *b;
    return future_spawn(work, k, call_free);
}

/* Standard and attached documents */
enum { ENC, DEC, ENC_EXISTING, REKEY, A_ENC, A_DEC, A_REKEY };

static int doc_op(Call *k, R *r, W *out, AlloyErr *e) {
    SaasConfig *c = k->c->config;
    const char *tenant = k->md->tenant_id;
    uint8_t dek[DEK_LEN], *edek = NULL, *doc = NULL, *pt = NULL;
    size_t n = 0, m = 0, ptlen;
    const uint8_t *ct;
    W ed = {0}, w2 = {0};
    int rc = 0;
    if (k->op != ENC) {
        edek = r_bytes(r, &n);   /* the EDEK, or the attached document / plaintext */
        if (r->err) return err_set(e, E_INVALID_INPUT, "malformed input");
    }
    if (k->op == A_DEC || k->op == A_REKEY) {
        doc = edek;
        edek = NULL;
        rc = attached_unpack(doc, n, &edek, &n, &ct, &m, e);
    }
    switch (k->op) {
    case ENC:
    case ENC_EXISTING:
        rc = k->op == ENC ? wrap_new(c, tenant, dek, &ed, e) : edek_server(c, tenant, NULL, edek, n, dek, NULL, e);
        if (!rc && k->op == ENC_EXISTING) w_raw(&ed, edek, n);
        w_bytes(out, ed.p, ed.len);
        rc = fields_encrypt(rc ? NULL : dek, r, NULL, out, e) ? -1 : rc;
        break;
    case DEC:
        rc = edek_server(c, tenant, NULL, edek, n, dek, NULL, e);
        rc = fields_decrypt(rc ? NULL : dek, r, out, e) ? -1 : rc;
        break;
    case REKEY:
        if (!(rc = edek_server(c, tenant, k->new_tenant ? k->new_tenant : tenant, edek, n, NULL, &ed, e)))
            w_bytes(out, ed.p, ed.len);
        break;
    case A_REKEY:
        if (!rc && !(rc = edek_server(c, tenant, k->new_tenant ? k->new_tenant : tenant, edek, n, NULL, &ed, e))) {
            attached_pack(ed.p, ed.len, ct, m, &w2);
            w_bytes(out, w2.p, w2.len);
        }
        break;
    case A_ENC:
        if (!(rc = wrap_new(c, tenant, dek, &ed, e))) {
            W x = {0};
            bytes_encrypt(dek, edek, n, NULL, &x);
            attached_pack(ed.p, ed.len, x.p, x.len, &w2);
            w_bytes(out, w2.p, w2.len);
            w_free(&x);
        }
        break;
    case A_DEC:
        if (!rc && !(rc = edek_server(c, tenant, NULL, edek, n, dek, NULL, e)) &&
            !(rc = bytes_decrypt(dek, ct, m, &pt, &ptlen, e)))
            w_bytes(out, pt, ptlen);
        break;
    }
    free(edek); free(doc); free(pt);
    w_free(&ed);
    w_free(&w2);
    return rc;
}

static int doc_work(void *arg, W *out, AlloyErr *e) {
    Call *k = arg;
    return doc_batch(k->batch, k->a, (DocOp)doc_op, k, out, e);
}

static int64_t docs(int op, int batch, void *c, RustBuffer in, void *md, RustBuffer *new_tenant) {
    return spawn(doc_work, op, batch, c, in, md, new_tenant, 1);
}

static RustBuffer edek_prefix(void *client, int32_t id) {
    uint8_t hdr[HDR_LEN];
    W w = {0};
    hdr_make(hdr, id, HDR_STANDARD | HDR_SAAS);
    w_bytes(&w, hdr, HDR_LEN);
    obj_release(client);
    return w_finish(&w);
}

int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt(void *p, RustBuffer in, void *md) { return docs(ENC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_batch(void *p, RustBuffer in, void *md) { return docs(ENC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt(void *p, RustBuffer in, void *md) { return docs(DEC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_decrypt_batch(void *p, RustBuffer in, void *md) { return docs(DEC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek(void *p, RustBuffer in, void *md) { return docs(ENC_EXISTING, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_encrypt_with_existing_edek_batch(void *p, RustBuffer in, void *md) { return docs(ENC_EXISTING, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_rekey_edeks(void *p, RustBuffer in, void *md, RustBuffer t) { return docs(REKEY, 1, p, in, md, &t); }
RustBuffer uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_get_searchable_edek_prefix(void *p, int32_t id, RustCallStatus *st) { (void)st; return edek_prefix(p, id); }

int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt(void *p, RustBuffer in, void *md) { return docs(A_ENC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_encrypt_batch(void *p, RustBuffer in, void *md) { return docs(A_ENC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt(void *p, RustBuffer in, void *md) { return docs(A_DEC, 0, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_decrypt_batch(void *p, RustBuffer in, void *md) { return docs(A_DEC, 1, p, in, md, NULL); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_rekey_documents(void *p, RustBuffer in, void *md, RustBuffer t) { return docs(A_REKEY, 1, p, in, md, &t); }
RustBuffer uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_get_searchable_edek_prefix(void *p, int32_t id, RustCallStatus *st) { (void)st; return edek_prefix(p, id); }

/* Fields and vectors: keys derived by the server, cached for the call */
typedef struct { Saas *c; char *at; int has_next; int32_t ids[2]; uint8_t keys[2][FV_KEY_LEN]; } Derived;

static int server_key(KeySource *ks, const char *tenant, const char *path, const char *dpath, int which,
                      int32_t *id, uint8_t key[FV_KEY_LEN], float f[2], AlloyErr *e) {
    Derived *d = ks->ctx;
    SaasConfig *c = d->c->config;
    if ((ks->kind & ~HDR_SAAS) == HDR_VECTOR) {
        if (!c->has_factor) return err_set(e, E_INVALID_CONFIGURATION, "no approximation or scaling factor configured");
        if (f) { f[0] = c->scale; f[1] = c->approx; }
    }
    size_t n = strlen(tenant) + strlen(path) + strlen(dpath) + 3;
    char *at = malloc(n);
    snprintf(at, n, "%s\n%s\n%s", tenant, path, dpath);
    if (!d->at || strcmp(d->at, at)) {
        W b = {0};
        j_field(&b, "tenantId", tenant, 1);
        j_field(&b, "secretPath", path, 1);
        j_field(&b, "derivationPath", dpath, 1);
        char *body = j_end(&b), *a = post(c, "/api/1/derive", body, e);
        free(body);
        if (!a) { free(at); return -1; }
        const char *names[2][2] = { { "currentId", "currentKey" }, { "inRotationId", "inRotationKey" } };
        int ok = 1;
        for (int i = 0; i < 2; i++) {
            char *s = j_get(a, names[i][0]);
            size_t m = 0;
            uint8_t *k = j_bytes(a, names[i][1], &m);
            if (s && k && m == FV_KEY_LEN) {
                d->ids[i] = atoi(s);
                memcpy(d->keys[i], k, FV_KEY_LEN);
                if (i) d->has_next = 1;
            } else if (!i || s || k) ok = 0;
            free(s);
            free(k);
        }
        free(a);
        if (!ok) { free(at); return err_set(e, E_REQUEST, "unreadable answer from the tenant key server"); }
        free(d->at);
        d->at = at;
    } else free(at);
    int i = which == KEY_CURRENT ? 0 : which == KEY_IN_ROTATION ? 1 : *id == d->ids[0] ? 0 : d->has_next && *id == d->ids[1] ? 1 : -1;
    if (i < 0) return err_set(e, E_INVALID_KEY, "no key with key id %d at %s", *id, path);
    if (i == 1 && !d->has_next) return 1;
    *id = d->ids[i];
    memcpy(key, d->keys[i], FV_KEY_LEN);
    return 0;
}

static int fv_work(void *arg, W *out, AlloyErr *e) {
    Call *k = arg;
    Derived d = { k->c, NULL, 0, {0}, {{0}} };
    int vec = k->c->h.kind == K_SAAS_VECTOR, rc;
    KeySource ks = { &d, NULL, (vec ? HDR_VECTOR : HDR_DETERMINISTIC) | HDR_SAAS, server_key };
    if (k->op == OP_PREFIX) {
        char *path = rb_str(k->a), *dpath = rb_str(k->b);
        rc = in_rotation_prefix(&ks, k->md->tenant_id, path, dpath, out, e);
        free(path);
        free(dpath);
    } else {
        rc = ops_run(vec ? vector_item : field_item, k->op, &ks, k->md->tenant_id, k->new_tenant, k->a, out, e);
    }
    free(d.at);
    return rc;
}

/* a = the argument, b = Optional<TenantId> for OP_ROTATE or the DerivationPath for OP_PREFIX */
static int64_t fv(int op, void *c, RustBuffer a, RustBuffer *b, void *md) { return spawn(fv_work, op, 0, c, a, md, b, op == OP_ROTATE); }

int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt(void *p, RustBuffer in, void *md) { return fv(OP_ENCRYPT, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_encrypt_batch(void *p, RustBuffer in, void *md) { return fv(OP_ENCRYPT_BATCH, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt(void *p, RustBuffer in, void *md) { return fv(OP_DECRYPT, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_decrypt_batch(void *p, RustBuffer in, void *md) { return fv(OP_DECRYPT_BATCH, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_generate_query_field_values(void *p, RustBuffer in, void *md) { return fv(OP_QUERY, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_rotate_fields(void *p, RustBuffer in, void *md, RustBuffer t) { return fv(OP_ROTATE, p, in, &t, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_get_in_rotation_prefix(void *p, RustBuffer path, RustBuffer dpath, void *md) { return fv(OP_PREFIX, p, path, &dpath, md); }

int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt(void *p, RustBuffer in, void *md) { return fv(OP_ENCRYPT, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_encrypt_batch(void *p, RustBuffer in, void *md) { return fv(OP_ENCRYPT_BATCH, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt(void *p, RustBuffer in, void *md) { return fv(OP_DECRYPT, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_decrypt_batch(void *p, RustBuffer in, void *md) { return fv(OP_DECRYPT_BATCH, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_generate_query_vectors(void *p, RustBuffer in, void *md) { return fv(OP_QUERY, p, in, NULL, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_rotate_vectors(void *p, RustBuffer in, void *md, RustBuffer t) { return fv(OP_ROTATE, p, in, &t, md); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_get_in_rotation_prefix(void *p, RustBuffer path, RustBuffer dpath, void *md) { return fv(OP_PREFIX, p, path, &dpath, md); }

/* Security events: "<KIND>_<NAME>" (e.g. DATA_ENCRYPT, CUSTOM_<event>) with the tenant and time */
static const char *const EVENTS[4][9] = {
    { "ADMIN", "ADD", "REMOVE", "CHANGE_PERMISSIONS", "CHANGE_SETTING" },
    { "DATA", "IMPORT", "EXPORT", "ENCRYPT", "DECRYPT", "CREATE", "DELETE", "DENY_ACCESS", "CHANGE_PERMISSIONS" },
    { "PERIODIC", "ENFORCE_RETENTION_POLICY", "CREATE_BACKUP" },
    { "USER", "ADD", "SUSPEND", "REMOVE", "LOGIN", "LOGOUT", "CHANGE_PERMISSIONS" },
};

static int event_work(void *arg, W *out, AlloyErr *e) {
    (void)out;
    Call *k = arg;
    R r = r_init(k->a), t = r_init(k->b);
    int32_t v = r_i32(&r);
    char name[300] = "", *custom = NULL, when[32] = "";
    if (v >= 1 && v <= 4) {
        int32_t i = r_i32(&r);
        if (i >= 1 && i < 9 && EVENTS[v - 1][i]) snprintf(name, sizeof name, "%s_%s", EVENTS[v - 1][0], EVENTS[v - 1][i]);
    } else if (v == 5 && (custom = r_str(&r))) snprintf(name, sizeof name, "CUSTOM_%s", custom);
    free(custom);
    if (r.err || !name[0]) return err_set(e, E_INVALID_INPUT, "malformed security event");
    if (r_i8(&t) == 1) snprintf(when, sizeof when, "%lld", (long long)r_i64(&t));
    W b = {0};
    j_field(&b, "tenantId", k->md->tenant_id, 1);
    j_field(&b, "event", name, 1);
    if (when[0]) j_field(&b, "timeMillis", when, 0);
    char *body = j_end(&b), *a = post(k->c->config, "/api/1/event", body, e);
    free(body);
    if (!a) return -1;
    free(a);
    return 0;
}

static int64_t event(void *p, RustBuffer ev, void *md, RustBuffer when) { return spawn(event_work, 0, 0, p, ev, md, &when, 0); }

int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardclient_log_security_event(void *p, RustBuffer ev, void *md, RustBuffer t) { return event(p, ev, md, t); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldstandardattachedclient_log_security_event(void *p, RustBuffer ev, void *md, RustBuffer t) { return event(p, ev, md, t); }
int64_t uniffi_ironcore_alloy_fn_method_saasshielddeterministicclient_log_security_event(void *p, RustBuffer ev, void *md, RustBuffer t) { return event(p, ev, md, t); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldvectorclient_log_security_event(void *p, RustBuffer ev, void *md, RustBuffer t) { return event(p, ev, md, t); }
int64_t uniffi_ironcore_alloy_fn_method_saasshieldsecurityeventops_log_security_event(void *p, RustBuffer ev, void *md, RustBuffer t) { return event(p, ev, md, t); }
