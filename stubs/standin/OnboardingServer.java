package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the onboarding SDK's servers (the identity-check backend and the remote log server), which
 * can't be reached here. HTTPS on 127.0.0.1, with the self-signed certificate of stubs/standin/standin.p12
 * that the test JVM trusts. It keeps transactions, uploaded evidence and log lines in memory and answers in
 * the JSON shapes that the clients parse. One handler method per endpoint, registered in the constructor.
 */
public class OnboardingServer {

    public static final String KEY_STORE = "stubs/standin/standin.p12";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static OnboardingServer running;

    /** One transaction: the ids given out for it and what was uploaded under it. */
    public static class Transaction {
        public final String userID;
        public final String tokenDob;
        public String tokenAuth;
        public JSONObject request = new JSONObject();
        public final Map<String, byte[]> evidences = new ConcurrentHashMap<>();
        public final List<String> identifiers = new CopyOnWriteArrayList<>();

        Transaction(String userID, String tokenDob) {
            this.userID = userID;
            this.tokenDob = tokenDob;
        }
    }

    private interface Endpoint {
        JSONObject answer(HttpExchange exchange, Matcher path) throws IOException, JSONException;
    }

    /** The transactions by userID. */
    public final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    public final List<JSONObject> logLines = new CopyOnWriteArrayList<>();
    /** The analytics (BAM) events received, in order. */
    public final List<JSONObject> bamEvents = new CopyOnWriteArrayList<>();
    /** "METHOD path" of each request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<Pattern, Endpoint> endpoints = new LinkedHashMap<>();
    private final HttpsServer server;
    /** The video-session endpoints and their signalling socket. */
    public final VideoSessionServer video;

    /** Stops this server and its video session server, giving their ports up. */
    private final Runnable stopper = this::stop;

    private void stop() {
        server.stop(0);
        try { video.stop(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        System.getProperties().remove("standin.OnboardingServer", stopper);
    }

    /** Starts the server on the port, or returns the one already running; each Robolectric sandbox loads this class
     *  anew, so the server that another sandbox started (held in the system properties) gives its ports up first. */
    public static synchronized OnboardingServer start(int port) throws Exception {
        Object held = System.getProperties().get("standin.OnboardingServer");
        if (running == null || held != running.stopper) {
            if (held instanceof Runnable) ((Runnable) held).run();
            running = new OnboardingServer(port);
            System.getProperties().put("standin.OnboardingServer", running.stopper);
        }
        return running;
    }

    private OnboardingServer(int port) throws Exception {
        endpoints.put(Pattern.compile("POST /dob-api/transaction/new"), this::newTransaction);
        endpoints.put(Pattern.compile("POST /dob-api/transaction/new_device/([^/]+)"), this::newDevice);
        endpoints.put(Pattern.compile("POST /dob-api/transaction/([^/]+)/upload"), this::upload);
        endpoints.put(Pattern.compile("POST /dob-api/transaction/([^/]+)/uploadcheckdoc"), this::uploadCheckDoc);
        endpoints.put(Pattern.compile("GET /dob-api/transaction/([^/]+)/results"), this::results);
        endpoints.put(Pattern.compile("POST (/[^/]+)?/log"), this::log);
        endpoints.put(Pattern.compile("POST /kafka/publish/[^/]+/?"), this::bam);
        SSLContext ssl = ssl();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        video = new VideoSessionServer(ssl);
        video.addTo(server, transactions);
        video.start();
        server.start();
    }

    /** The TLS context of the certificate in KEY_STORE (the stand-in HTTPS servers share it). */
    static SSLContext ssl() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    /** Gives a transaction with these ids, as if the backend had made it earlier. */
    public Transaction addTransaction(String userID, String tokenDob, String tokenAuth) {
        Transaction transaction = new Transaction(userID, tokenDob);
        transaction.tokenAuth = tokenAuth;
        transactions.put(userID, transaction);
        return transaction;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        requests.add(call);
        int status = 404;
        String body = "{}";
        try {
            for (Map.Entry<Pattern, Endpoint> endpoint : endpoints.entrySet()) {
                Matcher path = endpoint.getKey().matcher(call);
                if (path.matches()) {
                    body = endpoint.getValue().answer(exchange, path).toString();
                    status = 200;
                    break;
                }
            }
        } catch (SecurityException e) {
            status = 401;
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
        }
        send(exchange, status, body);
    }

    /** Answers with the JSON body (the stand-in servers share it). */
    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        try (InputStream in = exchange.getRequestBody()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void requireBearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            throw new SecurityException();
        }
    }

    private static JSONObject answer(int code, String description) throws JSONException {
        return new JSONObject().put("code", code).put("description", description);
    }

    private JSONObject newTransaction(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        requireBearer(exchange);
        Transaction transaction = new Transaction(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        transaction.request = body(exchange);
        transactions.put(transaction.userID, transaction);
        return answer(0, "OK").put("response",
                new JSONObject().put("userID", transaction.userID).put("tokenDob", transaction.tokenDob));
    }

    private JSONObject newDevice(HttpExchange exchange, Matcher path) throws JSONException {
        requireBearer(exchange);
        for (Transaction transaction : transactions.values()) {
            if (transaction.tokenDob.equals(path.group(1))) {
                transaction.tokenAuth = UUID.randomUUID().toString();
                return answer(0, "OK").put("response", new JSONObject().put("tokenAuth", transaction.tokenAuth));
            }
        }
        return answer(-3, "Wrong token");
    }

    private JSONObject upload(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        return store(exchange, path.group(1), false);
    }

    private JSONObject uploadCheckDoc(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        return store(exchange, path.group(1), true);
    }

    /** Stores the evidence under the transaction; a checked document must be a JPEG or PNG image. */
    private JSONObject store(HttpExchange exchange, String userID, boolean checkDocument) throws IOException, JSONException {
        requireBearer(exchange);
        Transaction transaction = transactions.get(userID);
        if (transaction == null) return answer(-4, "Unknown user");
        String query = exchange.getRequestURI().getQuery();
        if (transaction.tokenAuth == null || !("t=" + transaction.tokenAuth).equals(query)) return answer(-3, "Wrong token");
        JSONObject evidence = body(exchange);
        byte[] data = Base64.getMimeDecoder().decode(evidence.getString("binary"));
        if (data.length == 0) return answer(-2, "Wrong input params");
        boolean image = data.length > 3 && ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8
                || (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G');
        if (checkDocument && !image) return answer(-12, "Document not identified");
        transaction.evidences.put(evidence.getString("evidenceType"), data);
        JSONArray identifiers = evidence.optJSONArray("identifiers");
        for (int i = 0; identifiers != null && i < identifiers.length(); i++) {
            transaction.identifiers.add(identifiers.getString(i));
        }
        return answer(0, "OK");
    }

    private JSONObject results(HttpExchange exchange, Matcher path) throws JSONException {
        requireBearer(exchange);
        Transaction transaction = transactions.get(path.group(1));
        if (transaction == null) return answer(-4, "Unknown user").put("response", new JSONObject());
        JSONObject evidences = new JSONObject();
        for (Map.Entry<String, byte[]> evidence : transaction.evidences.entrySet()) {
            evidences.put(evidence.getKey(), evidence.getValue().length);
        }
        JSONObject transactionData = new JSONObject(transaction.request.toString()).put("userID", transaction.userID);
        return answer(0, "OK").put("response", new JSONObject()
                .put("transactionData", transactionData)
                .put("resultData", new JSONObject().put("evidences", evidences)
                        .put("identifiers", new JSONArray(new ArrayList<>(transaction.identifiers)))));
    }

    private JSONObject log(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        requireBearer(exchange);
        JSONObject line = body(exchange);
        for (String key : new String[] {"type", "tag", "message", "timestamp"}) line.getString(key);
        logLines.add(line);
        return new JSONObject().put("code", 0);
    }

    /** Stores each event of a {"bam":[…]} batch. */
    private JSONObject bam(HttpExchange exchange, Matcher path) throws IOException, JSONException {
        requireBearer(exchange);
        JSONArray events = body(exchange).getJSONArray("bam");
        for (int i = 0; i < events.length(); i++) bamEvents.add(events.getJSONObject(i));
        return new JSONObject().put("code", 0);
    }
}
