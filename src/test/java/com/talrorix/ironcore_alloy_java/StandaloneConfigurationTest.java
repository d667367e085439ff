/*
 * Tests building a standalone configuration and the clients it yields. Valid secrets give a
 * standard client whose EDEKs begin with the primary secret's searchable prefix. Every handle,
 * including the configuration and metadata, can be closed, and closed objects throw on later use.
 * A seeded configuration gives reproducible ciphertext, malformed secrets are refused at
 * construction, and a RustBuffer survives a round trip through RustBufferByReference. The secret
 * helper is also used by the other client test classes.
 */
package com.talrorix.ironcore_alloy_java;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.jna.Memory;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class StandaloneConfigurationTest {
    /**
     * Builds a 32-byte Secret whose bytes all equal fill, so secret(1) and secret(2) differ and
     * the same fill always gives the same key.
     */
    static Secret secret(int fill) throws AlloyException {
        byte[] bytes = new byte[32];
        Arrays.fill(bytes, (byte) fill);
        return new Secret(bytes);
    }

    /**
     * Uses one standard secret, id 1, as primary, with no deterministic or vector secrets; only
     * the random source depends on seed.
     */
    static Standalone seeded(int seed) throws AlloyException {
        var secrets = new StandardSecrets(1, List.of(new StandaloneSecret(1, secret(1))));
        return new Standalone(StandaloneConfiguration.newSeededForTesting(secrets, Map.of(), Map.of(), seed));
    }

    /**
     * Encrypts a single two-byte field "f" for tenant "tenant" and keeps only that field's
     * ciphertext, dropping the EDEK.
     */
    static byte[] encryptedField(Standalone standalone) throws Exception {
        var document = new PlaintextDocument(Map.of(new FieldId("f"), new PlaintextBytes(new byte[] {1, 2})));
        var metadata = AlloyMetadata.newSimple(new TenantId("tenant"));
        return standalone.standard().encrypt(document, metadata).get().document().get(new FieldId("f")).value();
    }

    @Test
    void configureStandalone() throws Exception {
        var current = new StandaloneSecret(1, secret(1));
        var inRotation = new StandaloneSecret(2, secret(2));
        var rotatable = new RotatableSecret(current, inRotation);
        var path = new SecretPath("path");
        // The primary id is 2, the in-rotation secret, so new EDEKs must carry the prefix for id
        // 2; the same rotatable pair also serves as the deterministic secret and, with 2.0f, as
        // the vector secret.
        var config = new StandaloneConfiguration(new StandardSecrets(2, List.of(current, inRotation)),
                Map.of(path, rotatable), Map.of(path, new VectorSecret(2.0f, rotatable)));
        var standalone = new Standalone(config);
        var standard = standalone.standard();
        var metadata = new AlloyMetadata(new TenantId("tenant"), "user", "label", null, null, "request", Map.of("k", "v"));
        var document = new PlaintextDocument(Map.of(new FieldId("f"), new PlaintextBytes(new byte[] {1})));
        byte[] edek = standard.encrypt(document, metadata).get().edek().value();
        // Only as many leading EDEK bytes as the prefix for id 2 holds are compared.
        assertArrayEquals(standard.getSearchableEdekPrefix(2), Arrays.copyOf(edek, standard.getSearchableEdekPrefix(2).length));
        for (AutoCloseable c : List.of(standalone.deterministic(), standard, standalone.standardAttached(), standalone.vector(), standalone, config, metadata)) {
            c.close();
        }
        // one seed, one stream of random bytes
        assertArrayEquals(encryptedField(seeded(7)), encryptedField(seeded(7)));
        // A different seed must change the ciphertext of the same plaintext, so the seed really
        // feeds the encryption's randomness.
        assertFalse(Arrays.equals(encryptedField(seeded(7)), encryptedField(seeded(8))));
    }

    @Test
    void refusesBadSecrets() throws Exception {
        // Rejects a 31-byte secret, a primary id (3) that none of the listed secrets has, and a
        // RotatableSecret with neither secret set.
        assertThrows(AlloyException.InvalidConfiguration.class, () -> new Secret(new byte[31]));
        var one = new StandaloneSecret(1, secret(1));
        assertThrows(AlloyException.InvalidConfiguration.class, () -> new StandardSecrets(3, List.of(one)));
        assertThrows(AlloyException.InvalidConfiguration.class, () -> new RotatableSecret(null, null));
    }

    @Test
    void closedObjectsRefuseUse() throws Exception {
        var standalone = seeded(1);
        var standard = standalone.standard();
        standard.close();
        standalone.close();
        // Both calls must throw IllegalStateException: the client was closed on its own, and the
        // Standalone was closed after it.
        assertThrows(IllegalStateException.class, () -> standard.getSearchableEdekPrefix(1));
        assertThrows(IllegalStateException.class, standalone::standard);
    }

    @Test
    void rustBufferByReferenceHoldsAWholeBuffer() {
        var buffer = new RustBuffer.ByValue();
        // 1L << 33 is 8589934592, past the int range, so a reference that kept only 32 bits of
        // capacity would read back a different value.
        buffer.capacity = 1L << 33;
        buffer.len = 5;
        buffer.data = new Memory(8);
        var reference = new RustBufferByReference();
        reference.setValue(buffer);
        var read = reference.getValue();
        assertEquals(List.of(buffer.capacity, buffer.len, buffer.data), List.of(read.capacity, read.len, read.data));
    }
}
