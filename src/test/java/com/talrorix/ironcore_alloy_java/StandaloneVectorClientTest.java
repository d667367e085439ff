/*
 * Tests the vector client over two vector secrets that share one rotatable pair: PATH, built with
 * 0.5f, and SCALED, built with newWithScalingFactor(10f). Encryption is randomized, yet each
 * output value stays close to the plaintext times the scale. Decryption restores the plaintext to
 * within 1e-5, and any change to values or paired metadata fails. Batches, query vectors for both
 * secrets and rotation to the current secret are checked, using the failure and secret helpers of
 * the deterministic tests.
 */
package com.talrorix.ironcore_alloy_java;

import static com.talrorix.ironcore_alloy_java.StandaloneDeterministicClientTest.failure;
import static com.talrorix.ironcore_alloy_java.StandaloneDeterministicClientTest.secret;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class StandaloneVectorClientTest {
    static final SecretPath PATH = new SecretPath("path");
    static final SecretPath SCALED = new SecretPath("scaled");
    static final DerivationPath DERIVATION = new DerivationPath("derivation");
    static final AlloyMetadata TENANT = AlloyMetadata.newSimple(new TenantId("tenant"));
    static final List<Float> VALUES = List.of(1.5f, -2f, 3.25f);

    /**
     * Only vector secrets are set; inRotation may be null.
     */
    static StandaloneVectorClient client(StandaloneSecret current, StandaloneSecret inRotation) throws AlloyException {
        var rotatable = new RotatableSecret(current, inRotation);
        var vectors = Map.of(PATH, new VectorSecret(0.5f, rotatable), SCALED, VectorSecret.newWithScalingFactor(10f, rotatable));
        return new Standalone(new StandaloneConfiguration(new StandardSecrets(null, List.of()), Map.of(), vectors)).vector();
    }

    static PlaintextVector vector(SecretPath path) {
        return new PlaintextVector(VALUES, path, DERIVATION);
    }

    /** each value of actual lies within bound of scale times the one in expected */
    static void assertNear(List<Float> expected, float scale, List<Float> actual, double bound) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // The delta form of assertEquals compares as doubles; for example, an expected 1.5
            // with scale 10 and bound 1.0 accepts 14.0 to 16.0.
            assertEquals(expected.get(i) * scale, actual.get(i), bound);
        }
    }

    /**
     * When value is set, the first encrypted value is raised by 0.01; otherwise the last metadata
     * byte's low bit is flipped. Both work on copies.
     */
    static EncryptedVector changed(EncryptedVector v, boolean value) {
        var values = new ArrayList<>(v.encryptedVector());
        byte[] metadata = v.pairedMetadata().value().clone();
        if (value) values.set(0, values.get(0) + 0.01f); else metadata[metadata.length - 1] ^= 1;
        return new EncryptedVector(values, v.secretPath(), v.derivationPath(), new EncryptedBytes(metadata));
    }

    @Test
    void encryptDecrypt() throws Exception {
        var client = client(secret(1), null);
        var first = client.encrypt(vector(PATH), TENANT).get();
        var second = client.encrypt(vector(PATH), TENANT).get();
        assertNotEquals(VALUES, first.encryptedVector());
        // Two encryptions of the same vector differ, yet each value stays within 1.0 of the
        // other's.
        assertNotEquals(first.encryptedVector(), second.encryptedVector());
        assertNear(first.encryptedVector(), 1f, second.encryptedVector(), 1.0);
        assertNear(VALUES, 1f, client.decrypt(first, TENANT).get().plaintextVector(), 1e-5);

        // Even a 0.01 change in one encrypted value is caught as DecryptError, as are a flipped
        // metadata bit and the wrong tenant.
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(changed(first, true), TENANT)));
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(changed(first, false), TENANT)));
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(first, AlloyMetadata.newSimple(new TenantId("other")))));
        assertInstanceOf(AlloyException.InvalidKey.class, failure(client.encrypt(vector(new SecretPath("none")), TENANT)));
    }

    @Test
    void vectorSecretFactors() throws Exception {
        var client = client(secret(1), null);
        var approximated = client.encrypt(vector(PATH), TENANT).get();
        // PATH output stays within 0.5 of the plaintext; SCALED output tracks ten times it, so 1.5
        // becomes about 15.0 and -2 about -20.0, and decrypt undoes the factor.
        assertNear(VALUES, 1f, approximated.encryptedVector(), 0.5);
        var scaled = client.encrypt(vector(SCALED), TENANT).get();
        assertNear(VALUES, 10f, scaled.encryptedVector(), 1.0);
        assertNear(VALUES, 1f, client.decrypt(scaled, TENANT).get().plaintextVector(), 1e-5);
    }

    @Test
    void batches() throws Exception {
        var client = client(secret(1), null);
        var good = new VectorId("good");
        var bad = new VectorId("bad");
        // The unconfigured path fails alone as InvalidKey, and the batch still returns "good".
        var vectors = new PlaintextVectors(Map.of(good, vector(PATH), bad, vector(new SecretPath("none"))));
        var encrypted = client.encryptBatch(vectors, TENANT).get();
        assertEquals(List.of(good), List.copyOf(encrypted.successes().value().keySet()));
        assertInstanceOf(AlloyException.InvalidKey.class, encrypted.failures().get(bad));

        var one = encrypted.successes().value().get(good);
        var decrypted = client.decryptBatch(new EncryptedVectors(Map.of(good, one, bad, changed(one, true))), TENANT).get();
        assertNear(VALUES, 1f, decrypted.successes().value().get(good).plaintextVector(), 1e-5);
        assertEquals(1, decrypted.successes().value().size());
        assertInstanceOf(AlloyException.DecryptError.class, decrypted.failures().get(bad));
    }

    @Test
    void generateQueryVectors() throws Exception {
        var client = client(secret(1), secret(2));
        var id = new VectorId("v");
        // Two query vectors are returned: the second's metadata starts with the in-rotation
        // prefix, and both decrypt to VALUES.
        var query = client.generateQueryVectors(new PlaintextVectors(Map.of(id, vector(PATH))), TENANT).get().value().get(id);
        assertEquals(2, query.size());
        byte[] prefix = client.getInRotationPrefix(PATH, DERIVATION, TENANT).get();
        assertArrayEquals(prefix, Arrays.copyOf(query.get(1).pairedMetadata().value(), prefix.length));
        for (var v : query) {
            assertNear(VALUES, 1f, client.decrypt(v, TENANT).get().plaintextVector(), 1e-5);
        }
    }

    @Test
    void rotateVectors() throws Exception {
        var old = client(secret(2), null);
        var client = client(secret(1), secret(2));
        var id = new VectorId("v");
        var encrypted = old.encrypt(vector(PATH), TENANT).get();
        byte[] prefix = client.getInRotationPrefix(PATH, DERIVATION, TENANT).get();
        // The old client's current secret is the new client's in-rotation secret, so its metadata
        // carries the in-rotation prefix.
        assertArrayEquals(prefix, Arrays.copyOf(encrypted.pairedMetadata().value(), prefix.length));

        var moved = client.rotateVectors(new EncryptedVectors(Map.of(id, encrypted)), TENANT, new TenantId("new")).get().successes().get(id);
        byte[] current = client.encrypt(vector(PATH), TENANT).get().pairedMetadata().value();
        // After rotation, the metadata's leading bytes match a fresh encryption under the current
        // secret.
        assertArrayEquals(Arrays.copyOf(current, prefix.length), Arrays.copyOf(moved.pairedMetadata().value(), prefix.length));
        var plaintext = client.decrypt(moved, AlloyMetadata.newSimple(new TenantId("new"))).get();
        assertNear(VALUES, 1f, plaintext.plaintextVector(), 1e-5);
        assertInstanceOf(AlloyException.DecryptError.class, failure(client.decrypt(moved, TENANT)));

        // Tampered metadata fails per entry as DecryptError; a client without an in-rotation
        // secret cannot give its prefix.
        var failed = client.rotateVectors(new EncryptedVectors(Map.of(id, changed(encrypted, false))), TENANT, null).get();
        assertInstanceOf(AlloyException.DecryptError.class, failed.failures().get(id));
        assertInstanceOf(AlloyException.InvalidKey.class, failure(old.getInRotationPrefix(PATH, DERIVATION, TENANT)));
    }
}
