/*
 * Tests the standard and attached document clients, client setup and failure paths against one
 * local key server that knows tenant-a and tenant-b. A shared SaasShield is built once with factor
 * 2.0 and the test HTTP client, and each test round-trips documents, checks batches that mix good
 * and bad entries, and re-keys EDEKs to tenant-b. Security events are read back from the server's
 * log. The last test swaps in HTTP clients that fail with an exception and checks which
 * AlloyException the caller sees.
 */
package com.talrorix.ironcore_alloy_java;

import static com.talrorix.ironcore_alloy_java.TenantKeyServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SaasShieldStandardClientTest {
    /**
     * Started without an in-rotation key; shield and server are closed in stop, shield first, so
     * no test may close them.
     */
    static TenantKeyServer server;
    static SaasShield shield;
    static final AlloyMetadata A = AlloyMetadata.newSimple(new TenantId("tenant-a"));
    static final AlloyMetadata B = AlloyMetadata.newSimple(new TenantId("tenant-b"));
    static final FieldId F = new FieldId("f");

    @BeforeAll
    static void start() throws Exception {
        server = TenantKeyServer.start(false, "tenant-a,tenant-b");
        shield = server.shield(API_KEY, 2.0f, HTTP);
    }

    @AfterAll
    static void stop() throws Exception {
        shield.close();
        server.close();
    }

    /**
     * Two fields: F carries the test byte and "g" always carries 9, so each round-trip covers a
     * multi-field document; field reads only F back.
     */
    static PlaintextDocument doc(int b) {
        return new PlaintextDocument(Map.of(F, new PlaintextBytes(new byte[] {(byte) b}), new FieldId("g"), new PlaintextBytes(new byte[] {9})));
    }

    static byte[] field(PlaintextDocument d) {
        return d.value().get(F).value();
    }

    @Test
    void configureSaasShield() throws Exception {
        // Both construction paths must work: the plain constructor with a factor, and
        // newWithScalingFactor with a trailing-slash URI and a null factor.
        var configs = List.of(new SaasShieldConfiguration(server.uri, API_KEY, 2.0f, HTTP),
            SaasShieldConfiguration.newWithScalingFactor(server.uri + "/", API_KEY, null, HTTP));
        for (var config : configs) {
            var saas = new SaasShield(config);
            var standard = saas.standard();
            assertArrayEquals(new byte[] {3}, field(standard.decrypt(standard.encrypt(doc(3), A).get(), A).get()));
            // Each client, the SaasShield and the configuration are closed one at a time, clients
            // before the objects they come from.
            for (AutoCloseable c : List.of(saas.deterministic(), standard, saas.standardAttached(), saas.vector(), saas, config)) {
                c.close();
            }
        }
    }

    @Test
    void standardDocuments() throws Exception {
        var client = shield.standard();
        var encrypted = client.encrypt(doc(1), A).get();
        assertArrayEquals(new byte[] {1}, field(client.decrypt(encrypted, A).get()));
        // getSearchableEdekPrefix returns bytes directly, not a future; the EDEK of every document
        // encrypted for id 1 starts with them.
        byte[] prefix = client.getSearchableEdekPrefix(1);
        assertArrayEquals(prefix, Arrays.copyOf(encrypted.edek().value(), prefix.length));
        // With tenant-b metadata the key server refuses to unwrap tenant-a's EDEK, so the failure
        // is a proxy error, not a DecryptError.
        assertEquals(new TenantSecurityProxyError.Kms(KmsError.KEY_UNWRAP_FAILED), tspError(client.decrypt(encrypted, B)));
        // Clone first so the original encrypted document stays intact for later steps; flipping
        // the low bit of one byte must make decryption fail.
        byte[] tampered = encrypted.document().get(F).value().clone();
        tampered[0] ^= 1;
        assertInstanceOf(AlloyException.DecryptError.class,
            failure(client.decrypt(new EncryptedDocument(encrypted.edek(), Map.of(F, new EncryptedBytes(tampered))), A)));

        // batches: the bad document fails alone
        var batch = client.encryptBatch(new PlaintextDocuments(Map.of(new DocumentId("1"), doc(1), new DocumentId("2"), doc(2))), A).get();
        assertTrue(batch.failures().isEmpty());
        // A two-byte EDEK with no fields is malformed; the batch returns exactly the two good
        // documents and an InvalidInput for this one.
        var bad = new EncryptedDocument(new EdekWithKeyIdHeader(new byte[] {1, 2}), Map.of());
        var docs = new java.util.HashMap<>(batch.successes().value());
        docs.put(new DocumentId("bad"), bad);
        var decrypted = client.decryptBatch(new EncryptedDocuments(docs), A).get();
        assertArrayEquals(new byte[] {2}, field(decrypted.successes().value().get(new DocumentId("2"))));
        assertEquals(2, decrypted.successes().value().size());
        assertInstanceOf(AlloyException.InvalidInput.class, decrypted.failures().get(new DocumentId("bad")));

        // a new document under an existing EDEK
        var more = client.encryptWithExistingEdek(new PlaintextDocumentWithEdek(encrypted.edek(), doc(5)), A).get();
        assertArrayEquals(encrypted.edek().value(), more.edek().value());
        assertArrayEquals(new byte[] {5}, field(client.decrypt(more, A).get()));
        var moreBatch = client.encryptWithExistingEdekBatch(new PlaintextDocumentsWithEdeks(Map.of(new DocumentId("x"),
            new PlaintextDocumentWithEdek(encrypted.edek(), doc(6)))), A).get();
        assertArrayEquals(new byte[] {6}, field(client.decrypt(moreBatch.successes().value().get(new DocumentId("x")), A).get()));

        // re-key to tenant-b, and within tenant-a
        var rekeyed = client.rekeyEdeks(Map.of(new DocumentId("1"), encrypted.edek()), A, new TenantId("tenant-b")).get();
        // Only the EDEK is replaced and the field ciphertext is reused, so tenant-b can decrypt
        // while tenant-a now gets a TspError.
        var moved = new EncryptedDocument(rekeyed.successes().get(new DocumentId("1")), encrypted.document());
        assertArrayEquals(new byte[] {1}, field(client.decrypt(moved, B).get()));
        assertInstanceOf(AlloyException.TspError.class, failure(client.decrypt(moved, A)));
        // A null new tenant re-keys within tenant-a: the EDEK bytes must change, yet the old field
        // ciphertext still decrypts.
        var same = client.rekeyEdeks(Map.of(new DocumentId("1"), encrypted.edek()), A, null).get().successes().get(new DocumentId("1"));
        assertFalse(Arrays.equals(encrypted.edek().value(), same.value()));
        assertArrayEquals(new byte[] {1}, field(client.decrypt(new EncryptedDocument(same, encrypted.document()), A).get()));
    }

    @Test
    void attachedDocuments() throws Exception {
        var client = shield.standardAttached();
        // An attached document holds EDEK and ciphertext in one byte value, so the searchable
        // prefix is checked at the start of that value.
        var plain = new PlaintextAttachedDocument(new PlaintextBytes(new byte[] {7, 8}));
        var encrypted = client.encrypt(plain, A).get();
        assertArrayEquals(new byte[] {7, 8}, client.decrypt(encrypted, A).get().value().value());
        byte[] prefix = client.getSearchableEdekPrefix(1);
        assertArrayEquals(prefix, Arrays.copyOf(encrypted.value().value(), prefix.length));

        var batch = client.encryptBatch(new PlaintextAttachedDocuments(Map.of(new DocumentId("1"), plain)), A).get();
        var docs = new java.util.HashMap<>(batch.successes().value());
        // A one-byte attached document cannot hold an EDEK; it fails alone with InvalidInput while
        // document 1 decrypts.
        docs.put(new DocumentId("bad"), new EncryptedAttachedDocument(new EncryptedBytes(new byte[] {0})));
        var decrypted = client.decryptBatch(new EncryptedAttachedDocuments(docs), A).get();
        assertArrayEquals(new byte[] {7, 8}, decrypted.successes().value().get(new DocumentId("1")).value().value());
        assertInstanceOf(AlloyException.InvalidInput.class, decrypted.failures().get(new DocumentId("bad")));

        var rekeyed = client.rekeyDocuments(new EncryptedAttachedDocuments(Map.of(new DocumentId("1"), encrypted)), A, new TenantId("tenant-b")).get();
        var moved = rekeyed.successes().get(new DocumentId("1"));
        assertArrayEquals(new byte[] {7, 8}, client.decrypt(moved, B).get().value().value());
        assertInstanceOf(AlloyException.TspError.class, failure(client.decrypt(moved, A)));
    }

    @Test
    void logSecurityEvents() throws Exception {
        // The given timestamp 1234 must appear verbatim; for the null timestamp below, the test
        // accepts any digits in the logged line.
        shield.standard().logSecurityEvent(new SecurityEvent.Data(DataEvent.ENCRYPT), A, 1234L).get();
        shield.standardAttached().logSecurityEvent(new SecurityEvent.Custom(new CustomEvent("audit")), B, null).get();
        var lines = server.events();
        assertTrue(lines.contains("tenant-a DATA_ENCRYPT 1234"), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.matches("tenant-b CUSTOM_audit \\d+")), lines.toString());
    }

    @Test
    void serverAndHttpClientFailures() throws Exception {
        // A wrong API key is refused by the server as UNAUTHORIZED_REQUEST; try-with-resources
        // closes this extra shield.
        try (var wrongKey = server.shield("wrong", null, HTTP)) {
            assertEquals(new TenantSecurityProxyError.Service(ServiceError.UNAUTHORIZED_REQUEST),
                tspError(wrongKey.standard().encrypt(doc(1), A)));
        }
        assertEquals(new TenantSecurityProxyError.Kms(KmsError.UNKNOWN_TENANT),
            tspError(shield.standard().encrypt(doc(1), AlloyMetadata.newSimple(new TenantId("nobody")))));
        // Logging for an unknown tenant fails the same way encryption does.
        assertEquals(new TenantSecurityProxyError.Kms(KmsError.UNKNOWN_TENANT),
            tspError(shield.standard().logSecurityEvent(new SecurityEvent.User(UserEvent.LOGIN), AlloyMetadata.newSimple(new TenantId("nobody")), null)));
        // An HTTP client whose future fails with an IOException surfaces as a RequestError to the
        // caller.
        HttpClient failing = (url, body, headers) -> CompletableFuture.failedFuture(new java.io.IOException("down"));
        try (var down = server.shield(API_KEY, null, failing)) {
            assertInstanceOf(AlloyException.RequestError.class, failure(down.standard().encrypt(doc(1), A)));
        }
        // When the HTTP client fails with an AlloyException, the caller receives that type with
        // its message "refused".
        HttpClient refusing = (url, body, headers) -> CompletableFuture.failedFuture(new AlloyException.InvalidInput("refused"));
        try (var refused = server.shield(API_KEY, null, refusing)) {
            assertEquals("refused", assertInstanceOf(AlloyException.InvalidInput.class, failure(refused.standardAttached().encrypt(
                new PlaintextAttachedDocument(new PlaintextBytes(new byte[] {1})), A))).getMessage());
        }
    }
}
