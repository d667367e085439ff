/*
 * Tests the deterministic client over one rotatable secret at PATH. Ciphertext repeats for the
 * same field, tenant and derivation and changes when the tenant or derivation does, and decrypt
 * restores the bytes and the secret path. Single calls report errors as the cause of a failed
 * future, while batch calls succeed and split entries into successes and failures. Query values
 * cover both the current and the in-rotation secret, and rotation moves fields from the
 * in-rotation secret to the current one, either keeping or changing the tenant.
 */
package com.talrorix.ironcore_alloy_java;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.junit.jupiter.api.Test;

class StandaloneDeterministicClientTest {
    static final SecretPath PATH = new SecretPath("path");
    static final DerivationPath DERIVATION = new DerivationPath("derivation");
    static final AlloyMetadata TENANT = AlloyMetadata.newSimple(new TenantId("tenant"));
    static final byte[] BYTES = {1, 2, 3};

    /**
     * The key bytes all equal id, so secret(2) here has the same bytes as the id-2 secret in the
     * other test classes.
     */
    static StandaloneSecret secret(int id) throws AlloyException {
        return new StandaloneSecret(id, StandaloneConfigurationTest.secret(id));
    }

    /**
     * inRotation may be null; the standard secrets are empty with no primary, since only the
     * deterministic client is used.
     */
    static StandaloneDeterministicClient client(StandaloneSecret current, StandaloneSecret inRotation) throws AlloyException {
        var rotatable = new RotatableSecret(current, inRotation);
        var secrets = new StandardSecrets(null, List.of());
        return new Standalone(new StandaloneConfiguration(secrets, Map.of(PATH, rotatable), Map.of())).deterministic();
    }

    static PlaintextField field(SecretPath path, DerivationPath derivation) {
        return new PlaintextField(new PlaintextBytes(BYTES), path, derivation);
    }

    /**
     * Always encrypts BYTES at PATH and DERIVATION, so two results can differ only through the
     * client or the metadata.
     */
    static byte[] encrypt(StandaloneDeterministicClient client, AlloyMetadata metadata) throws Exception {
        return client.encrypt(field(PATH, DERIVATION), metadata).get().encryptedField().value();
    }

    /**
     * Rewraps raw ciphertext with PATH and DERIVATION so that decrypt finds the same secret and
     * derivation.
     */
    static EncryptedField encrypted(byte[] bytes) {
        return new EncryptedField(new EncryptedBytes(bytes), PATH, DERIVATION);
    }

    /**
     * Flips the lowest bit of the last byte of a copy, keeping the length and leaving the input
     * untouched; for example, a last byte of 0x10 becomes 0x11.
     */
    static byte[] tampered(byte[] bytes) {
        var copy = bytes.clone();
        copy[copy.length - 1] ^= 1;
        return copy;
    }

    /**
     * Future.get wraps the failure in ExecutionException, so the cause is returned for checking
     * the AlloyException subtype.
     */
    static Throwable failure(Future<?> future) {
        return assertThrows(ExecutionException.class, future::get).getCause();
    }

    @Test
    void encryptDecrypt() throws Exception {
        var client = client(secret(1), null);
        var other = AlloyMetadata.newSimple(new TenantId("other"));
        byte[] ciphertext = encrypt(client, TENANT);
        // The same input encrypted twice gives identical bytes, which is what makes equality
        // search on this ciphertext possible.
        assertArrayEquals(ciphertext, encrypt(client, TENANT));
        assertFalse(Arrays.equals(ciphertext, encrypt(client, other)));
        var otherPath = client.encrypt(field(PATH, new DerivationPath("other")), TENANT).get();
        assertFalse(Arrays.equals(ciphertext, otherPath.encryptedField().value()));
        var plaintext = client.decrypt(encrypted(ciphertext), TENANT).get();
        assertArrayEquals(BYTES, plaintext.plaintextField().value());
        assertEquals(PATH, plaintext.secretPath());

        // An unconfigured secret path fails at encrypt with InvalidKey; a flipped bit and a wrong
        // tenant both fail at decrypt with DecryptError.
        assertInstanceOf(AlloyException.InvalidKey.class, failure(client.encrypt(field(new SecretPath("none"), DERIVATION), TENANT)));
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(encrypted(tampered(ciphertext)), TENANT)));
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(encrypted(ciphertext), other)));
    }

    @Test
    void batches() throws Exception {
        var client = client(secret(1), null);
        var good = new FieldId("good");
        var bad = new FieldId("bad");
        // One entry names an unconfigured path, yet the batch future succeeds: successes hold only
        // "good" and failures map "bad" to InvalidKey.
        var fields = new PlaintextFields(Map.of(good, field(PATH, DERIVATION), bad, field(new SecretPath("none"), DERIVATION)));
        var encrypted = client.encryptBatch(fields, TENANT).get();
        assertEquals(List.of(good), List.copyOf(encrypted.successes().value().keySet()));
        assertInstanceOf(AlloyException.InvalidKey.class, encrypted.failures().get(bad));

        byte[] ciphertext = encrypted.successes().value().get(good).encryptedField().value();
        // Decrypt batches split the same way, with the tampered copy alone ending in failures.
        var decrypted = client.decryptBatch(new EncryptedFields(Map.of(good, encrypted(ciphertext), bad, encrypted(tampered(ciphertext)))), TENANT).get();
        assertArrayEquals(BYTES, decrypted.successes().value().get(good).plaintextField().value());
        assertEquals(1, decrypted.successes().value().size());
        assertInstanceOf(AlloyException.DecryptError.class, decrypted.failures().get(bad));
    }

    @Test
    void generateQueryFieldValues() throws Exception {
        // With secrets 1 (current) and 2 (in rotation), each field yields two query values: index
        // 0 equals a normal encryption and index 1 starts with the in-rotation prefix.
        var client = client(secret(1), secret(2));
        var id = new FieldId("f");
        var values = client.generateQueryFieldValues(new PlaintextFields(Map.of(id, field(PATH, DERIVATION))), TENANT).get().value().get(id);
        assertEquals(2, values.size());
        assertArrayEquals(encrypt(client, TENANT), values.get(0).encryptedField().value());
        byte[] prefix = client.getInRotationPrefix(PATH, DERIVATION, TENANT).get();
        assertArrayEquals(prefix, Arrays.copyOf(values.get(1).encryptedField().value(), prefix.length));
    }

    @Test
    void rotateFields() throws Exception {
        // The old client's current secret is the new client's in-rotation secret (id 2, same
        // bytes), so old ciphertext carries the in-rotation prefix.
        var old = client(secret(2), null);
        var client = client(secret(1), secret(2));
        var id = new FieldId("f");
        var newTenant = AlloyMetadata.newSimple(new TenantId("new"));
        byte[] ciphertext = encrypt(old, TENANT);
        byte[] prefix = client.getInRotationPrefix(PATH, DERIVATION, TENANT).get();
        assertArrayEquals(prefix, Arrays.copyOf(ciphertext, prefix.length));

        // Rotating to tenant "new" gives exactly a fresh current-secret encryption for that
        // tenant; a null new tenant keeps the source tenant.
        var moved = client.rotateFields(new EncryptedFields(Map.of(id, encrypted(ciphertext))), TENANT, new TenantId("new")).get();
        assertArrayEquals(encrypt(client, newTenant), moved.successes().get(id).encryptedField().value());
        var kept = client.rotateFields(new EncryptedFields(Map.of(id, encrypted(ciphertext))), TENANT, null).get();
        assertArrayEquals(encrypt(client, TENANT), kept.successes().get(id).encryptedField().value());

        var failed = client.rotateFields(new EncryptedFields(Map.of(id, encrypted(tampered(ciphertext)))), TENANT, null).get();
        assertInstanceOf(AlloyException.DecryptError.class, failed.failures().get(id));
        // A client without an in-rotation secret has no in-rotation prefix and fails with
        // InvalidKey.
        assertInstanceOf(AlloyException.InvalidKey.class, failure(old.getInRotationPrefix(PATH, DERIVATION, TENANT)));
    }
}
