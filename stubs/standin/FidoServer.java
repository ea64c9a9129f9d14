package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.upokecenter.cbor.CBORObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the FIDO2 server that the FIDO library talks to, which can't be reached here: plain HTTP on
 * 127.0.0.1. It gives credential and assertion options with fresh challenges, checks packed self attestations
 * and signed assertions with the credential's RSA key, keeps the credentials and their counters, lists and
 * deletes them, and answers the app settings. Every call needs the app's token in the Authorization header.
 */
public class FidoServer {

    public static final String RP_ID = "localhost";
    private static FidoServer running;

    /** A registered credential. */
    public static class Credential {
        public final String id;
        public final String user;
        public final PublicKey publicKey;
        public final int number;
        public long counter;
        public JSONObject device;
        public String lastUse;

        Credential(String id, String user, PublicKey publicKey, int number) {
            this.id = id;
            this.user = user;
            this.publicKey = publicKey;
            this.number = number;
        }
    }

    private interface Endpoint {
        JSONObject answer(HttpExchange exchange, Matcher path) throws Exception;
    }

    /** Refused with an HTTP status and a message. */
    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The credentials by id (base64url). */
    public final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private final Map<Pattern, Endpoint> endpoints = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String token;
    /** How many devices a user may register. */
    public final int maxDevicesNumberByUser = 3;
    private int lastNumber;
    private final HttpServer server;

    /** Starts the server on the port, or returns the one already running. */
    public static synchronized FidoServer start(int port, String token) throws IOException {
        if (running == null) running = new FidoServer(port, token);
        return running;
    }

    private FidoServer(int port, String token) throws IOException {
        this.token = token;
        endpoints.put(Pattern.compile("POST /fido/[^/]+/makeCredentialOptions"), this::makeCredentialOptions);
        endpoints.put(Pattern.compile("POST /fido/makeCredential"), this::makeCredential);
        endpoints.put(Pattern.compile("POST /fido/assertionOptions"), this::assertionOptions);
        endpoints.put(Pattern.compile("POST /fido/[^/]+/makeAssertion"), this::makeAssertion);
        endpoints.put(Pattern.compile("GET /fido/appSettings"), this::appSettings);
        endpoints.put(Pattern.compile("GET /fido/credentials/([^/]+)/([^/]*)"), this::credentialsByUser);
        endpoints.put(Pattern.compile("DELETE /fido/credentials/([^/]+)/(\\d+)"), this::deleteCredential);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String credentials = authorization == null || !authorization.startsWith("JWT ") ? ""
                    : new String(Base64.getDecoder().decode(authorization.substring(4)), StandardCharsets.UTF_8);
            if (!credentials.substring(credentials.indexOf(':') + 1).equals(token)) throw new Refused(401, "Bad token");
            JSONObject answer = null;
            for (Map.Entry<Pattern, Endpoint> endpoint : endpoints.entrySet()) {
                Matcher path = endpoint.getKey().matcher(call);
                if (path.matches()) {
                    answer = endpoint.getValue().answer(exchange, path);
                    break;
                }
            }
            if (answer == null) throw new Refused(404, "No such call");
            body = answer.has("list") ? answer.getJSONArray("list").toString() : answer.toString();
        } catch (Refused e) {
            status = e.status;
            body = "{\"status\":false,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (Exception e) {
            status = 400;
            body = "{\"status\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        OnboardingServer.send(exchange, status, body);
    }

    private static String b64u(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] sha256(byte[] bytes) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    private String newChallenge(String key) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String challenge = b64u(bytes);
        challenges.put(key, challenge);
        return challenge;
    }

    private JSONArray credentialList(String user, String prefix) throws JSONException {
        JSONArray list = new JSONArray();
        for (Credential credential : credentials.values()) {
            if (credential.user.equals(user)) list.put(new JSONObject().put("type", "public-key").put(prefix, credential.id));
        }
        return list;
    }

    /**
     * Checks the client data (type, the challenge given to key, origin) and the authenticator data's
     * relying party hash and flags; returns the client data hash.
     */
    private byte[] checkClientData(String clientDataJson, String type, String key, byte[] authData, int flags)
            throws JSONException, GeneralSecurityException, Refused {
        byte[] clientData = Base64.getUrlDecoder().decode(clientDataJson);
        JSONObject client = new JSONObject(new String(clientData, StandardCharsets.UTF_8));
        String challenge = challenges.remove(key);
        if (!type.equals(client.getString("type")) || challenge == null || !challenge.equals(client.getString("challenge"))
                || !RP_ID.equals(client.getString("origin"))) {
            throw new Refused(400, "Client data does not match the challenge");
        }
        if (authData.length < 37 || !Arrays.equals(sha256(RP_ID.getBytes(StandardCharsets.UTF_8)), Arrays.copyOf(authData, 32))
                || (authData[32] & flags) != flags) {
            throw new Refused(400, "Bad authenticator data");
        }
        return sha256(clientData);
    }

    private static boolean verify(PublicKey key, byte[] authData, byte[] clientDataHash, byte[] signature) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(authData);
        verifier.update(clientDataHash);
        return signature != null && verifier.verify(signature);
    }

    private JSONObject makeCredentialOptions(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        JSONObject options = OnboardingServer.body(exchange);
        String user = options.getString("username");
        return new JSONObject().put("credentialCreateOptions", new JSONObject()
                .put("status", "ok")
                .put("challenge", newChallenge("create " + user))
                .put("rp", new JSONObject().put("id", RP_ID).put("name", RP_ID))
                .put("user", new JSONObject().put("id", b64u(user.getBytes(StandardCharsets.UTF_8))).put("name", user)
                        .put("displayName", options.optString("displayName")))
                .put("pubKeyCredParams", new JSONArray().put(new JSONObject().put("type", "public-key").put("alg", -257)))
                .put("timeout", 60000)
                .put("attestation", options.optString("attType"))
                .put("excludeCredentials", credentialList(user, "id")));
    }

    /** Checks a packed self attestation and keeps the credential with its RSA key. */
    private synchronized JSONObject makeCredential(HttpExchange exchange, Matcher path) throws Exception {
        JSONObject request = OnboardingServer.body(exchange);
        String user = request.getJSONObject("credentialCreateOptions").getJSONObject("user").getString("name");
        JSONObject raw = request.getJSONObject("authenticatorAttestationRawResponse");
        CBORObject attestation = CBORObject.DecodeFromBytes(Base64.getUrlDecoder().decode(
                raw.getJSONObject("response").getString("attestationObject")));
        byte[] authData = attestation.get("authData").GetByteString();
        byte[] clientDataHash = checkClientData(raw.getJSONObject("response").getString("clientDataJson"),
                "webauthn.create", "create " + user, authData, 0x41);
        if (!"packed".equals(attestation.get("fmt").AsString())
                || attestation.get("attStmt").get("alg").AsInt32Value() != -257) {
            throw new Refused(400, "Not a packed RSA attestation");
        }
        int idLength = ((authData[53] & 0xff) << 8) | (authData[54] & 0xff);
        byte[] credentialId = Arrays.copyOfRange(authData, 55, 55 + idLength);
        CBORObject coseKey = CBORObject.DecodeFromBytes(Arrays.copyOfRange(authData, 55 + idLength, authData.length));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, coseKey.get(CBORObject.FromObject(-1)).GetByteString()),
                new BigInteger(1, coseKey.get(CBORObject.FromObject(-2)).GetByteString())));
        String id = b64u(credentialId);
        if (!id.equals(raw.getString("id"))) throw new Refused(400, "The id is not the attested credential");
        if (!verify(key, authData, clientDataHash, attestation.get("attStmt").get("sig").GetByteString())) {
            throw new Refused(400, "Bad attestation signature");
        }
        if (credentialList(user, "id").length() >= maxDevicesNumberByUser) throw new Refused(400, "Too many devices");
        Credential credential = new Credential(id, user, key, ++lastNumber);
        credential.device = request.optJSONObject("deviceInformation");
        credential.lastUse = new Date().toString();
        credentials.put(id, credential);
        return new JSONObject().put("status", "ok").put("credentialId", id);
    }

    private JSONObject assertionOptions(HttpExchange exchange, Matcher path) throws Exception {
        String user = OnboardingServer.body(exchange).getString("userName");
        JSONArray allowed = credentialList(user, "id");
        if (allowed.length() == 0) throw new Refused(404, "No credentials for the user");
        return new JSONObject().put("status", "ok").put("rpId", RP_ID).put("userVerification", "preferred")
                .put("timeout", 60000).put("challenge", newChallenge("get " + user)).put("allowCredentials", allowed);
    }

    /** Checks the assertion's signature with the stored key and that its counter went up. */
    private synchronized JSONObject makeAssertion(HttpExchange exchange, Matcher path) throws Exception {
        JSONObject raw = OnboardingServer.body(exchange).getJSONObject("authenticatorAssertionRawResponse");
        Credential credential = credentials.get(raw.getString("id"));
        if (credential == null) throw new Refused(404, "Unknown credential");
        JSONObject response = raw.getJSONObject("response");
        byte[] authData = Base64.getUrlDecoder().decode(response.getString("authenticatorData"));
        byte[] clientDataHash = checkClientData(response.getString("clientDataJson"), "webauthn.get",
                "get " + credential.user, authData, 0x01);
        long counter = ByteBuffer.wrap(authData, 33, 4).getInt() & 0xffffffffL;
        if (counter <= credential.counter) throw new Refused(400, "The counter did not go up");
        if (!verify(credential.publicKey, authData, clientDataHash, Base64.getUrlDecoder().decode(response.getString("signature")))) {
            throw new Refused(400, "Bad assertion signature");
        }
        credential.counter = counter;
        credential.lastUse = new Date().toString();
        return new JSONObject().put("assertionVerificationResult", new JSONObject()
                .put("status", "ok").put("counter", counter).put("credentialId", credential.id));
    }

    private JSONObject appSettings(HttpExchange exchange, Matcher path) throws JSONException {
        return new JSONObject().put("maxDevicesNumberByUser", maxDevicesNumberByUser);
    }

    /** The user's credentials; the one of the asking device (by its registration id) is marked associated. */
    private JSONObject credentialsByUser(HttpExchange exchange, Matcher path) throws JSONException {
        String user = path.group(1);
        String deviceId = b64u(path.group(2).getBytes(StandardCharsets.UTF_8));
        JSONArray list = new JSONArray();
        for (Credential credential : credentials.values()) {
            if (!credential.user.equals(user)) continue;
            JSONObject device = credential.device == null ? new JSONObject() : credential.device;
            list.put(new JSONObject().put("id", credential.number).put("deviceType", device.optInt("deviceType"))
                    .put("name", device.optString("name")).put("model", device.optString("model"))
                    .put("operativeSystem", device.optString("operativeSystem")).put("lastUse", credential.lastUse)
                    .put("isAsociated", credential.id.equals(deviceId)));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject deleteCredential(HttpExchange exchange, Matcher path) throws Exception {
        int number = Integer.parseInt(path.group(2));
        boolean removed = credentials.values().removeIf(c -> c.user.equals(path.group(1)) && c.number == number);
        if (!removed) throw new Refused(404, "No such device");
        return credentialsByUser(exchange, path);
    }
}
