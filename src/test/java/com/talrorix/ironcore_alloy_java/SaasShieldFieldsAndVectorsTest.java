/*
 * Exercises deterministic field and vector encryption against two local key servers: rotating,
 * whose tenants also have an in-rotation key, and plain, whose only tenant has none. Each test
 * builds a client from one of the shared servers and round-trips values under tenant-a. It then
 * checks that tenant-b metadata cannot decrypt, and covers batches, query values, rotation to
 * tenant-b and security-event logging. The servers start once before all tests and close after
 * them, so tests must not leave state that others depend on.
 */
package com.talrorix.ironcore_alloy_java;

import static com.talrorix.ironcore_alloy_java.TenantKeyServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SaasShieldFieldsAndVectorsTest {
    /**
     * Shared by every test; they are set in start and closed in stop, so a test must never close
     * them itself.
     */
    static TenantKeyServer rotating, plain;
    static final AlloyMetadata A = AlloyMetadata.newSimple(new TenantId("tenant-a"));
    static final AlloyMetadata B = AlloyMetadata.newSimple(new TenantId("tenant-b"));
    static final SecretPath PATH = new SecretPath("path");
    static final DerivationPath DPATH = new DerivationPath("derivation");
    /**
     * Three components with a sign change and a fraction, so the per-component bounds in
     * assertNear are checked on varied values.
     */
    static final List<Float> VALUES = List.of(1.5f, -2f, 0.25f);
    static final FieldId F = new FieldId("f");
    static final VectorId V = new VectorId("v");

    @BeforeAll
    static void start() throws Exception {
        rotating = TenantKeyServer.start(true, "tenant-a,tenant-b");
        plain = TenantKeyServer.start(false, "tenant-a");
    }

    @AfterAll
    static void stop() throws Exception {
        rotating.close();
        plain.close();
    }

    /**
     * Builds a one-byte field under the fixed paths; different byte values let a test tell batch
     * entries and round-trips apart.
     */
    static PlaintextField field(int b) {
        return new PlaintextField(new PlaintextBytes(new byte[] {(byte) b}), PATH, DPATH);
    }

    static PlaintextVector vector() {
        return new PlaintextVector(VALUES, PATH, DPATH);
    }

    /**
     * Checks each actual component against expected times scale, within bound. For example, with
     * scale 10 and bound 1.0, the expected 1.5 must come back in 14.0 to 16.0. The size check
     * comes first, so a shorter result fails cleanly instead of throwing on get(i).
     */
    static void assertNear(List<Float> expected, float scale, List<Float> actual, double bound) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i) * scale, actual.get(i), bound);
        }
    }

    /**
     * Takes the first n bytes; Arrays.copyOf pads with zeros when n exceeds the length, so a
     * too-short ciphertext fails the prefix assertion instead of throwing.
     */
    static byte[] start(byte[] bytes, int n) {
        return Arrays.copyOf(bytes, n);
    }

    @Test
    void deterministicFields() throws Exception {
        var client = rotating.shield(API_KEY, null, HTTP).deterministic();
        var encrypted = client.encrypt(field(1), A).get();
        // Deterministic: the same field under the same metadata must encrypt to identical bytes,
        // which is what makes query values comparable.
        assertArrayEquals(encrypted.encryptedField().value(), client.encrypt(field(1), A).get().encryptedField().value());
        assertArrayEquals(new byte[] {1}, client.decrypt(encrypted, A).get().plaintextField().value());
        // Metadata of another tenant selects another key, so decryption must fail rather than
        // return wrong bytes.
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(encrypted, B)));

        var batch = client.encryptBatch(new PlaintextFields(Map.of(F, field(2))), A).get();
        assertTrue(batch.failures().isEmpty());
        // A one-byte ciphertext cannot be valid; decryptBatch must report it under its own id
        // while the good field still succeeds.
        var bad = new EncryptedField(new EncryptedBytes(new byte[] {1}), PATH, DPATH);
        var fields = Map.of(F, batch.successes().value().get(F), new FieldId("bad"), bad);
        var decrypted = client.decryptBatch(new EncryptedFields(fields), A).get();
        assertArrayEquals(new byte[] {2}, decrypted.successes().value().get(F).plaintextField().value());
        assertInstanceOf(AlloyException.InvalidInput.class, decrypted.failures().get(new FieldId("bad")));

        // one query value per server key: current, then in rotation
        var query = client.generateQueryFieldValues(new PlaintextFields(Map.of(F, field(1))), A).get().value().get(F);
        assertEquals(2, query.size());
        // The first query value comes from the current key, so it equals the ciphertext from the
        // plain encrypt call.
        assertArrayEquals(encrypted.encryptedField().value(), query.get(0).encryptedField().value());
        byte[] prefix = client.getInRotationPrefix(PATH, DPATH, A).get();
        // The second query value comes from the in-rotation key and starts with that key's prefix;
        // it still decrypts to the original byte.
        assertArrayEquals(prefix, start(query.get(1).encryptedField().value(), prefix.length));
        assertArrayEquals(new byte[] {1}, client.decrypt(query.get(1), A).get().plaintextField().value());

        // rotation to the current key of tenant-b
        var rotated = client.rotateFields(new EncryptedFields(Map.of(F, query.get(1))), A, new TenantId("tenant-b")).get();
        var moved = rotated.successes().get(F);
        assertArrayEquals(new byte[] {1}, client.decrypt(moved, B).get().plaintextField().value());
        // After rotation, the value equals a fresh deterministic encryption under tenant-b, so
        // searches by tenant-b will match it.
        assertArrayEquals(client.encrypt(field(1), B).get().encryptedField().value(), moved.encryptedField().value());

        client.logSecurityEvent(new SecurityEvent.Periodic(PeriodicEvent.CREATE_BACKUP), A, 7L).get();
        // The server records the tenant, the event name and the 7L timestamp passed in.
        assertTrue(rotating.events().contains("tenant-a PERIODIC_CREATE_BACKUP 7"));
    }

    @Test
    void vectors() throws Exception {
        // The test expects each encrypted component to lie within 0.5 of its plaintext (the factor
        // passed here) and not to equal it.
        var client = rotating.shield(API_KEY, 0.5f, HTTP).vector();
        var encrypted = client.encrypt(vector(), A).get();
        assertNotEquals(VALUES, encrypted.encryptedVector());
        assertNear(VALUES, 1f, encrypted.encryptedVector(), 0.5);
        assertNear(VALUES, 1f, client.decrypt(encrypted, A).get().plaintextVector(), 1e-5);
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(encrypted, B)));

        var batch = client.encryptBatch(new PlaintextVectors(Map.of(V, vector())), A).get();
        var decrypted = client.decryptBatch(batch.successes(), A).get();
        assertNear(VALUES, 1f, decrypted.successes().value().get(V).plaintextVector(), 1e-5);

        // As with fields, the rotating server yields two query vectors, and the second one's
        // paired metadata carries the in-rotation prefix.
        var query = client.generateQueryVectors(new PlaintextVectors(Map.of(V, vector())), A).get().value().get(V);
        assertEquals(2, query.size());
        byte[] prefix = client.getInRotationPrefix(PATH, DPATH, A).get();
        assertArrayEquals(prefix, start(query.get(1).pairedMetadata().value(), prefix.length));

        var rotated = client.rotateVectors(new EncryptedVectors(Map.of(V, query.get(1))), A, new TenantId("tenant-b")).get();
        assertNear(VALUES, 1f, client.decrypt(rotated.successes().get(V), B).get().plaintextVector(), 1e-5);

        // A scaling factor of 10 multiplies the components: 1.5 is expected near 15.0 within 1.0,
        // and decryption still recovers 1.5 within 1e-5.
        var scaling = new SaasShield(SaasShieldConfiguration.newWithScalingFactor(rotating.uri, API_KEY, 10f, HTTP)).vector();
        var scaled = scaling.encrypt(vector(), A).get();
        assertNear(VALUES, 10f, scaled.encryptedVector(), 1.0);
        assertNear(VALUES, 1f, scaling.decrypt(scaled, A).get().plaintextVector(), 1e-5);

        client.logSecurityEvent(new SecurityEvent.Admin(AdminEvent.CHANGE_SETTING), B, 9L).get();
        assertTrue(rotating.events().contains("tenant-b ADMIN_CHANGE_SETTING 9"));
    }

    @Test
    void refusedKeys() throws Exception {
        // With a null factor, field clients work, but the vector client refuses to encrypt with
        // InvalidConfiguration.
        var shield = plain.shield(API_KEY, null, HTTP);
        var fields = shield.deterministic();
        // An unknown tenant is rejected by the key server and surfaces as a Kms UNKNOWN_TENANT
        // proxy error.
        assertEquals(new TenantSecurityProxyError.Kms(KmsError.UNKNOWN_TENANT),
            tspError(fields.encrypt(field(1), AlloyMetadata.newSimple(new TenantId("nobody")))));
        // no in-rotation key: no prefix, one query value
        assertInstanceOf(AlloyException.InvalidKey.class, failure(fields.getInRotationPrefix(PATH, DPATH, A)));
        assertEquals(1, fields.generateQueryFieldValues(new PlaintextFields(Map.of(F, field(1))), A).get().value().get(F).size());
        // no factor
        assertInstanceOf(AlloyException.InvalidConfiguration.class, failure(shield.vector().encrypt(vector(), A)));
        // With a factor set, vector encryption passes the configuration check and fails only at
        // the key server for the unknown tenant. The prefix call still fails because plain has no
        // in-rotation key.
        var vectors = plain.shield(API_KEY, 1f, HTTP).vector();
        assertInstanceOf(AlloyException.InvalidKey.class, failure(vectors.getInRotationPrefix(PATH, DPATH, A)));
        assertEquals(new TenantSecurityProxyError.Kms(KmsError.UNKNOWN_TENANT),
            tspError(vectors.encrypt(vector(), AlloyMetadata.newSimple(new TenantId("nobody")))));
    }
}
