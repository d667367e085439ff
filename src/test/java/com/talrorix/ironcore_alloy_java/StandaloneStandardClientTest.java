/*
 * Tests the standard client over two standard secrets, ids 1 and 2, with the primary chosen per
 * test. It checks round trips of multi-field documents, detection of tampered fields and EDEKs,
 * encryption with an existing EDEK, and rekeying of EDEKs to another tenant or to the primary
 * secret. Batch calls are checked to return per-document failures alongside successes. The failure
 * helper, TENANT and OTHER are also used by the attached client tests.
 */
package com.talrorix.ironcore_alloy_java;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class StandaloneStandardClientTest {
    static final AlloyMetadata TENANT = AlloyMetadata.newSimple(new TenantId("tenant"));
    static final AlloyMetadata OTHER = AlloyMetadata.newSimple(new TenantId("other"));

    /**
     * Both secrets are always listed, so either one can decrypt; a null primaryId leaves no
     * primary, and encrypt then fails.
     */
    static StandaloneStandardClient client(Integer primaryId) throws AlloyException {
        var secrets = List.of(new StandaloneSecret(1, StandaloneConfigurationTest.secret(1)),
                new StandaloneSecret(2, StandaloneConfigurationTest.secret(2)));
        return new Standalone(new StandaloneConfiguration(new StandardSecrets(primaryId, secrets), Map.of(), Map.of())).standard();
    }

    /**
     * Arguments alternate field name and text; for example, ("name", "Ada", "city", "London")
     * gives two fields. An odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    static PlaintextDocument document(String... fields) {
        Map<FieldId, PlaintextBytes> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) map.put(new FieldId(fields[i]), new PlaintextBytes(fields[i + 1].getBytes(UTF_8)));
        return new PlaintextDocument(map);
    }

    /**
     * Turns field ids and byte values back into strings so results compare directly with Map.of
     * literals.
     */
    static Map<String, String> text(PlaintextDocument document) {
        return document.value().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().value(), e -> new String(e.getValue().value(), UTF_8)));
    }

    /**
     * Asserts the failure's cause is an AlloyException and returns it typed, so callers can check
     * the subtype.
     */
    static AlloyException failure(CompletableFuture<?> future) {
        return assertInstanceOf(AlloyException.class, assertThrows(ExecutionException.class, future::get).getCause());
    }

    /**
     * A null field flips the last EDEK byte; otherwise the last byte of the named field, which
     * must exist, is flipped. Both work on copies.
     */
    static EncryptedDocument flip(EncryptedDocument encrypted, String field) {
        byte[] edek = encrypted.edek().value().clone();
        Map<FieldId, EncryptedBytes> fields = new HashMap<>(encrypted.document());
        if (field == null) edek[edek.length - 1] ^= 1;
        else {
            byte[] bytes = fields.get(new FieldId(field)).value().clone();
            bytes[bytes.length - 1] ^= 1;
            fields.put(new FieldId(field), new EncryptedBytes(bytes));
        }
        return new EncryptedDocument(new EdekWithKeyIdHeader(edek), fields);
    }

    @Test
    void encryptAndDecrypt() throws Exception {
        var client = client(2);
        var encrypted = client.encrypt(document("name", "Ada", "city", "London"), TENANT).get();
        assertFalse(Arrays.equals("Ada".getBytes(UTF_8), encrypted.document().get(new FieldId("name")).value()));
        assertEquals(Map.of("name", "Ada", "city", "London"), text(client.decrypt(encrypted, TENANT).get()));
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(encrypted, OTHER)));
        // Tampering with either a field or the EDEK makes decrypt fail.
        failure(client.decrypt(flip(encrypted, "city"), TENANT));
        failure(client.decrypt(flip(encrypted, null), TENANT));
        // A client with no primary secret cannot encrypt.
        failure(client(null).encrypt(document("name", "Ada"), TENANT));
    }

    @Test
    void encryptAndDecryptBatch() throws Exception {
        var client = client(2);
        var a = new DocumentId("a");
        var b = new DocumentId("b");
        var encrypted = client.encryptBatch(new PlaintextDocuments(Map.of(a, document("f", "1"), b, document("f", "2"))), TENANT).get();
        assertTrue(encrypted.failures().isEmpty());
        var docs = new HashMap<>(encrypted.successes().value());
        docs.put(b, flip(docs.get(b), "f"));
        var decrypted = client.decryptBatch(new EncryptedDocuments(docs), TENANT).get();
        assertEquals(Map.of("f", "1"), text(decrypted.successes().value().get(a)));
        assertEquals(List.of(b), List.copyOf(decrypted.failures().keySet()));
    }

    @Test
    void encryptWithExistingEdek() throws Exception {
        var client = client(2);
        var edek = client.encrypt(document("f", "old"), TENANT).get().edek();
        // The returned EDEK equals the reused one byte for byte, and the new field decrypts with
        // it.
        var encrypted = client.encryptWithExistingEdek(new PlaintextDocumentWithEdek(edek, document("g", "new")), TENANT).get();
        assertArrayEquals(edek.value(), encrypted.edek().value());
        assertEquals(Map.of("g", "new"), text(client.decrypt(encrypted, TENANT).get()));
        var a = new DocumentId("a");
        var b = new DocumentId("b");
        // An EDEK cut to its first 10 bytes fails as InvalidInput for b, while a in the same batch
        // succeeds.
        var bad = new EdekWithKeyIdHeader(Arrays.copyOf(edek.value(), 10));
        var batch = client.encryptWithExistingEdekBatch(new PlaintextDocumentsWithEdeks(Map.of(
                a, new PlaintextDocumentWithEdek(edek, document("h", "x")), b, new PlaintextDocumentWithEdek(bad, document("h", "y")))), TENANT).get();
        assertEquals(Map.of("h", "x"), text(client.decrypt(batch.successes().value().get(a), TENANT).get()));
        assertInstanceOf(AlloyException.InvalidInput.class, batch.failures().get(b));
    }

    @Test
    void rekeyEdeks() throws Exception {
        var client = client(2);
        var a = new DocumentId("a");
        var encrypted = client.encrypt(document("f", "1"), TENANT).get();
        var rekeyed = client.rekeyEdeks(Map.of(a, encrypted.edek()), TENANT, new TenantId("other")).get();
        // Only the EDEK is rekeyed and the field ciphertext is reused unchanged, so the tenant
        // binding lives in the EDEK.
        var moved = new EncryptedDocument(rekeyed.successes().get(a), encrypted.document());
        assertEquals(Map.of("f", "1"), text(client.decrypt(moved, OTHER).get()));
        failure(client.decrypt(moved, TENANT));
        // same tenant: an EDEK under the older secret moves to the primary
        var old = client(1).encrypt(document("f", "2"), TENANT).get();
        // A null new tenant keeps TENANT; the rekeyed EDEK then starts with the prefix of primary
        // id 2.
        var again = client.rekeyEdeks(Map.of(a, old.edek()), TENANT, null).get().successes().get(a).value();
        byte[] prefix = client.getSearchableEdekPrefix(2);
        assertArrayEquals(prefix, Arrays.copyOf(again, prefix.length));
        assertEquals(Map.of("f", "2"), text(client.decrypt(new EncryptedDocument(new EdekWithKeyIdHeader(again), old.document()), TENANT).get()));
        // An EDEK made for TENANT but rekeyed with OTHER given as its current tenant lands in
        // failures.
        assertTrue(client.rekeyEdeks(Map.of(a, encrypted.edek()), OTHER, null).get().failures().containsKey(a));
    }

    @Test
    void searchableEdekPrefix() throws Exception {
        var client = client(2);
        byte[] edek = client.encrypt(document("f", "1"), TENANT).get().edek().value();
        byte[] prefix = client.getSearchableEdekPrefix(2);
        assertArrayEquals(prefix, Arrays.copyOf(edek, prefix.length));
        // The prefix for id 1 differs from the EDEK's start, so the EDEK names its secret.
        assertFalse(Arrays.equals(client.getSearchableEdekPrefix(1), Arrays.copyOf(edek, prefix.length)));
    }
}
