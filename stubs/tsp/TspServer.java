// Stands in for the tenant key server that SaasShieldConfiguration's tspUri points at: it keeps a
// master key per tenant, wraps, unwraps and re-keys data keys, derives field and vector keys and
// records security events. JSON over HTTP on 127.0.0.1 only.
//
// java stubs/tsp/TspServer.java <port> <apiKey> <tenant>[,<tenant>...] [--in-rotation] [--events <file>]
//
// Every request is a POST with the api key in the header X-Api-Key and a flat JSON object as body:
//   /api/1/wrap    {tenantId}                               -> {keyId, dek, edek}
//   /api/1/unwrap  {tenantId, edek}                         -> {dek}
//   /api/1/rekey   {tenantId, newTenantId, edek}            -> {keyId, edek}
//   /api/1/derive  {tenantId, secretPath, derivationPath}   -> {currentId, currentKey[, inRotationId, inRotationKey]}
//   /api/1/event   {tenantId, event[, timeMillis]}          -> {}   (one line "tenant event time" in the events file)
// Bytes are base64. Errors: {code, message}, code = 100 * kind + 1 + ordinal, kind 1 Service, 2 Kms,
// 3 SecurityEvent, 4 TenantSecret (101 UNKNOWN_ERROR, 102 UNAUTHORIZED_REQUEST, 103 INVALID_REQUEST_BODY,
// 201 UNKNOWN_TENANT, 202 KEY_WRAP_FAILED, 203 KEY_UNWRAP_FAILED, 301 SECURITY_EVENT_REJECTED).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class TspServer {
    static final int CURRENT_ID = 1, IN_ROTATION_ID = 2;
    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, byte[]> current = new HashMap<>(), inRotation = new HashMap<>();
    static String apiKey;
    static Path events;

    static class Failure extends Exception {
        final int code;
        Failure(int code, String message) { super(message); this.code = code; }
    }

    public static void main(String[] args) throws IOException {
        apiKey = args[1];
        boolean rotating = false;
        for (int i = 3; i < args.length; i++) {
            if (args[i].equals("--in-rotation")) rotating = true;
            else if (args[i].equals("--events")) events = Path.of(args[++i]);
        }
        for (String tenant : args[2].split(",")) {
            current.put(tenant, random(32));
            if (rotating) inRotation.put(tenant, random(32));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api/1/", TspServer::handle);
        server.start();
    }

    static void handle(HttpExchange ex) throws IOException {
        String answer;
        int status = 200;
        try {
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("X-Api-Key"))) {
                throw new Failure(102, "unauthorized request");
            }
            Map<String, String> req = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(ex.getRequestURI().getPath().substring("/api/1/".length()), req);
        } catch (Failure f) {
            status = f.code / 100 == 1 ? (f.code == 102 ? 401 : 400) : 422;
            answer = "{\"code\":" + f.code + ",\"message\":\"" + f.getMessage() + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static String answer(String op, Map<String, String> req) throws Failure {
        String tenant = field(req, "tenantId");
        byte[] master = master(tenant);
        switch (op) {
            case "wrap": {
                byte[] dek = random(32);
                return "{\"keyId\":" + CURRENT_ID + ",\"dek\":\"" + b64(dek) + "\",\"edek\":\"" + b64(wrap(master, tenant, dek)) + "\"}";
            }
            case "unwrap":
                return "{\"dek\":\"" + b64(unwrap(master, tenant, bytes(req, "edek"))) + "\"}";
            case "rekey": {
                String to = field(req, "newTenantId");
                byte[] dek = unwrap(master, tenant, bytes(req, "edek"));
                return "{\"keyId\":" + CURRENT_ID + ",\"edek\":\"" + b64(wrap(master(to), to, dek)) + "\"}";
            }
            case "derive": {
                String info = tenant + "\0" + field(req, "secretPath") + "\0" + field(req, "derivationPath");
                String out = "{\"currentId\":" + CURRENT_ID + ",\"currentKey\":\"" + b64(derive(master, info)) + "\"";
                byte[] next = inRotation.get(tenant);
                if (next != null) {
                    out += ",\"inRotationId\":" + IN_ROTATION_ID + ",\"inRotationKey\":\"" + b64(derive(next, info)) + "\"";
                }
                return out + "}";
            }
            case "event": {
                String event = field(req, "event");
                if (event.isEmpty() || event.contains(" ")) throw new Failure(301, "security event rejected");
                String time = req.getOrDefault("timeMillis", Long.toString(System.currentTimeMillis()));
                if (events != null) {
                    try {
                        Files.writeString(events, tenant + " " + event + " " + time + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    } catch (IOException e) {
                        throw new Failure(301, "security event not recorded");
                    }
                }
                return "{}";
            }
            default:
                throw new Failure(103, "unknown request " + op);
        }
    }

    static byte[] master(String tenant) throws Failure {
        byte[] key = current.get(tenant);
        if (key == null) throw new Failure(201, "unknown tenant");
        return key;
    }

    // EDEK = 12-byte nonce + AES-256-GCM(master, DEK) with the tenant id as associated data.
    static byte[] wrap(byte[] master, String tenant, byte[] dek) throws Failure {
        try {
            byte[] nonce = random(12);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(master, "AES"), new GCMParameterSpec(128, nonce));
            c.updateAAD(tenant.getBytes(StandardCharsets.UTF_8));
            byte[] ct = c.doFinal(dek);
            return ByteBuffer.allocate(12 + ct.length).put(nonce).put(ct).array();
        } catch (Exception e) {
            throw new Failure(202, "key wrap failed");
        }
    }

    static byte[] unwrap(byte[] master, String tenant, byte[] edek) throws Failure {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(master, "AES"), new GCMParameterSpec(128, edek, 0, 12));
            c.updateAAD(tenant.getBytes(StandardCharsets.UTF_8));
            return c.doFinal(edek, 12, edek.length - 12);
        } catch (Exception e) {
            throw new Failure(203, "key unwrap failed");
        }
    }

    // 64 bytes: HMAC-SHA-512 of tenant, secret path and derivation path under a master key.
    static byte[] derive(byte[] master, String info) throws Failure {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(master, "HmacSHA512"));
            return mac.doFinal(info.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Failure(101, "derivation failed");
        }
    }

    static String field(Map<String, String> req, String name) throws Failure {
        String v = req.get(name);
        if (v == null) throw new Failure(103, "missing " + name);
        return v;
    }

    static byte[] bytes(Map<String, String> req, String name) throws Failure {
        try {
            byte[] b = Base64.getDecoder().decode(field(req, name));
            if (b.length < 12 + 16) throw new IllegalArgumentException();
            return b;
        } catch (IllegalArgumentException e) {
            throw new Failure(103, "bad " + name);
        }
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    // Flat JSON object of string and number values; strings with the usual escapes.
    static Map<String, String> parse(String s) throws Failure {
        Map<String, String> out = new HashMap<>();
        int[] at = {skip(s, 0)};
        try {
            expect(s, at, '{');
            if (s.charAt(at[0]) == '}') return out;
            while (true) {
                String key = string(s, at);
                expect(s, at, ':');
                String value;
                if (s.charAt(at[0]) == '"') {
                    value = string(s, at);
                } else {
                    int start = at[0];
                    while ("-+.eE0123456789".indexOf(s.charAt(at[0])) >= 0) at[0]++;
                    value = s.substring(start, at[0]);
                    if (value.isEmpty()) throw new Failure(103, "unreadable body");
                    at[0] = skip(s, at[0]);
                }
                out.put(key, value);
                if (s.charAt(at[0]) == '}') return out;
                expect(s, at, ',');
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            throw new Failure(103, "unreadable body");
        }
    }

    static String string(String s, int[] at) throws Failure {
        expect(s, at, '"');
        StringBuilder b = new StringBuilder();
        char c;
        while ((c = s.charAt(at[0]++)) != '"') {
            if (c == '\\') {
                c = s.charAt(at[0]++);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; }
                    default -> b.append(c);
                }
            } else {
                b.append(c);
            }
        }
        at[0] = skip(s, at[0]);
        return b.toString();
    }

    static void expect(String s, int[] at, char c) throws Failure {
        if (s.charAt(at[0]) != c) throw new Failure(103, "unreadable body");
        at[0] = skip(s, at[0] + 1);
    }

    static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }
}
