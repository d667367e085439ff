/*
 * Tests the attached standard client, whose encrypted form is one byte string that begins with the
 * EDEK's searchable prefix. The only standard secret, id 2, is primary. Single calls and batch
 * calls for encrypt, decrypt and rekey are checked against truncated input, flipped bits and the
 * wrong tenant. The metadata and failure helper are borrowed from StandaloneStandardClientTest.
 */
package com.talrorix.ironcore_alloy_java;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class StandaloneStandardAttachedClientTest {
    static final AlloyMetadata TENANT = StandaloneStandardClientTest.TENANT;
    static final AlloyMetadata OTHER = StandaloneStandardClientTest.OTHER;

    /**
     * One standard secret, id 2, which is also primary; there are no deterministic or vector
     * secrets.
     */
    static StandaloneStandardAttachedClient client() throws AlloyException {
        var secrets = List.of(new StandaloneSecret(2, StandaloneConfigurationTest.secret(2)));
        return new Standalone(new StandaloneConfiguration(new StandardSecrets(2, secrets), Map.of(), Map.of())).standardAttached();
    }

    static PlaintextAttachedDocument plain(String text) {
        return new PlaintextAttachedDocument(new PlaintextBytes(text.getBytes(UTF_8)));
    }

    static String text(PlaintextAttachedDocument document) {
        return new String(document.value().value(), UTF_8);
    }

    /**
     * When truncate is set, the copy loses its last byte; otherwise the copy keeps its length and
     * the last byte's low bit is flipped. The input stays untouched either way.
     */
    static EncryptedAttachedDocument edited(EncryptedAttachedDocument document, boolean truncate) {
        byte[] bytes = document.value().value();
        bytes = truncate ? Arrays.copyOf(bytes, bytes.length - 1) : bytes.clone();
        if (!truncate) bytes[bytes.length - 1] ^= 1;
        return new EncryptedAttachedDocument(new EncryptedBytes(bytes));
    }

    @Test
    void encryptAndDecrypt() throws Exception {
        var client = client();
        var encrypted = client.encrypt(plain("attached text"), TENANT).get();
        assertEquals("attached text", text(client.decrypt(encrypted, TENANT).get()));
        // Truncation must fail as InvalidInput; a flipped bit and the wrong tenant are only
        // required to fail with some AlloyException.
        var failure = StandaloneStandardClientTest.failure(client.decrypt(edited(encrypted, true), TENANT));
        assertInstanceOf(AlloyException.InvalidInput.class, failure);
        StandaloneStandardClientTest.failure(client.decrypt(edited(encrypted, false), TENANT));
        StandaloneStandardClientTest.failure(client.decrypt(encrypted, OTHER));
    }

    @Test
    void encryptAndDecryptBatch() throws Exception {
        var client = client();
        var a = new DocumentId("a");
        var b = new DocumentId("b");
        var encrypted = client.encryptBatch(new PlaintextAttachedDocuments(Map.of(a, plain("1"), b, plain("2"))), TENANT).get();
        assertTrue(encrypted.failures().isEmpty());
        // The successes are copied into a HashMap so that b can be replaced with a tampered
        // version while a stays valid.
        var docs = new HashMap<>(encrypted.successes().value());
        docs.put(b, edited(docs.get(b), false));
        var decrypted = client.decryptBatch(new EncryptedAttachedDocuments(docs), TENANT).get();
        assertEquals("1", text(decrypted.successes().value().get(a)));
        assertEquals(List.of(b), List.copyOf(decrypted.failures().keySet()));
    }

    @Test
    void rekeyDocuments() throws Exception {
        var client = client();
        var a = new DocumentId("a");
        var encrypted = client.encrypt(plain("moving"), TENANT).get();
        var b = new DocumentId("b");
        // a moves to tenant "other", while the truncated b lands in failures without stopping the
        // batch.
        var rekeyed = client.rekeyDocuments(new EncryptedAttachedDocuments(Map.of(a, encrypted, b, edited(encrypted, true))), TENANT, new TenantId("other")).get();
        var moved = rekeyed.successes().get(a);
        assertEquals(List.of(b), List.copyOf(rekeyed.failures().keySet()));
        assertEquals("moving", text(client.decrypt(moved, OTHER).get()));
        // After rekeying, the document no longer decrypts for its former tenant.
        StandaloneStandardClientTest.failure(client.decrypt(moved, TENANT));
    }

    @Test
    void searchableEdekPrefix() throws Exception {
        var client = client();
        byte[] document = client.encrypt(plain("x"), TENANT).get().value().value();
        // Each document starts with the prefix of the primary id 2; the prefix for id 3 must
        // differ from it, so the prefix depends on the id.
        byte[] prefix = client.getSearchableEdekPrefix(2);
        assertArrayEquals(prefix, Arrays.copyOf(document, prefix.length));
        assertFalse(Arrays.equals(client.getSearchableEdekPrefix(3), Arrays.copyOf(document, prefix.length)));
    }
}
