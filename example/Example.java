/*
 * Builds a standalone client from one random 32-byte secret, encrypts a two-field document for a
 * single tenant, prints only each ciphertext's length, then decrypts with the same client and
 * metadata and prints the recovered text.
 */
import com.talrorix.ironcore_alloy_java.*;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Encrypts a two-field document with keys from a local secret, then decrypts it again.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        byte[] secretBytes = new byte[32];
        new SecureRandom().nextBytes(secretBytes);
        // The secret is generated fresh each run and never saved, so ciphertext from one run
        // cannot be decrypted in a later one.
        StandaloneSecret secret = new StandaloneSecret(1, new Secret(secretBytes));
        // The leading 1 matches the id given to the secret above; the two maps are left empty.
        StandaloneConfiguration config = new StandaloneConfiguration(
            new StandardSecrets(1, List.of(secret)), Map.of(), Map.of());
        StandaloneStandardClient client = new Standalone(config).standard();
        AlloyMetadata metadata = AlloyMetadata.newSimple(new TenantId("tenant-1"));

        PlaintextDocument document = new PlaintextDocument(Map.of(
            new FieldId("name"), new PlaintextBytes("Ada Lovelace".getBytes(StandardCharsets.UTF_8)),
            new FieldId("email"), new PlaintextBytes("ada@example.com".getBytes(StandardCharsets.UTF_8))));
        EncryptedDocument encrypted = client.encrypt(document, metadata).get();
        encrypted.document().forEach((field, bytes) ->
            System.out.println("encrypted " + field.value() + ": " + bytes.value().length + " bytes"));
        PlaintextDocument decrypted = client.decrypt(encrypted, metadata).get();
        decrypted.value().forEach((field, bytes) ->
            System.out.println("decrypted " + field.value() + ": " + new String(bytes.value(), StandardCharsets.UTF_8)));
    }
}
