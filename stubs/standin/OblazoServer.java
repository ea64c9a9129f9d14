package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the push, in-app and customer SDK's servers (the device API under /v1 and /v2, and the host of the
 * campaigns' pages), which can't be reached here. HTTPS on 127.0.0.1 with the self-signed certificate of
 * stubs/standin/standin.p12 that the test JVM trusts. It registers devices and keeps their topics, serves the
 * campaigns, pages, topics and audiences that the test or the start gives it, keeps customers and their fields, and
 * records every event it receives.
 */
public class OblazoServer {

    private static OblazoServer running;

    /** One request received: "METHOD path", its query and its body. */
    public static class Received {
        public final String call;
        public final Map<String, String> query;
        public final JSONObject body;

        Received(String call, Map<String, String> query, JSONObject body) {
            this.call = call;
            this.query = query;
            this.body = body;
        }
    }

    public final String baseUrl;
    /** The application's remote configuration (GET /application and /application/all), as its starter gives it. */
    public JSONObject application;
    /** The campaigns by code, and the HTML pages by name. */
    public final Map<String, JSONObject> campaigns = new ConcurrentHashMap<>();
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    public final List<String> audiences = new CopyOnWriteArrayList<>();
    public final List<String> inAppTopics = new CopyOnWriteArrayList<>();
    /** The devices by id, with their topics. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    public final Map<String, List<String>> deviceTopics = new ConcurrentHashMap<>();
    /** The customers' fields and linked channels, by customer id. */
    public final Map<String, JSONObject> customerFields = new ConcurrentHashMap<>();
    public final Map<String, List<String>> customerLinks = new ConcurrentHashMap<>();
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** The applications' ids by app key; a call with any other app key is refused (401). */
    public final Map<String, String> applications = new ConcurrentHashMap<>();
    private final HttpsServer server;

    /** Starts the server on the port, or returns the one already running. */
    public static synchronized OblazoServer start(int port) throws Exception {
        if (running == null) running = new OblazoServer(port);
        return running;
    }

    private OblazoServer(int port) throws Exception {
        baseUrl = "https://127.0.0.1:" + port;
        application = new JSONObject().put("inapp", new JSONObject().put("enabled", true));
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(OnboardingServer.ssl()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Registers an application under its app key. */
    public OblazoServer addApplication(String appKey, String applicationId) {
        applications.put(appKey, applicationId);
        return this;
    }

    /** Adds a campaign whose page this server hosts. */
    public JSONObject addCampaign(int inAppId, String code, String html) throws JSONException {
        pages.put(code + ".html", html);
        JSONObject campaign = new JSONObject().put("inAppId", inAppId).put("version", 1).put("name", code)
                .put("schema", new JSONObject().put("code", code).put("width", 300).put("height", 400))
                .put("properties", new JSONObject().put("contentUrl", baseUrl + "/pages/" + code + ".html"));
        campaigns.put(code, campaign);
        return campaign;
    }

    /** The bodies of the requests received as "METHOD path", in order. */
    public List<JSONObject> bodies(String call) {
        List<JSONObject> bodies = new ArrayList<>();
        for (Received r : received) if (r.call.equals(call)) bodies.add(r.body);
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] in = exchange.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            JSONObject body = in.length > 0 ? new JSONObject(new String(in, StandardCharsets.UTF_8)) : new JSONObject();
            received.add(new Received(method + " " + path, query, body));
            if (path.startsWith("/pages/") && pages.containsKey(path.substring(7))) {
                out = pages.get(path.substring(7)).getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else if (!path.startsWith("/pages/") && !applications.containsKey(query.getOrDefault("appKey", ""))) {
                status = 401;
                out = new JSONObject().toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject answer = answer(method, path.replaceFirst("^/v[12]", ""), query, body);
                if (answer == null) status = 404;
                out = (answer != null ? answer : new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            out = new JSONObject().toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String method, String path, Map<String, String> query, JSONObject body) throws JSONException {
        String deviceId = query.get("deviceId");
        String customerId = query.containsKey("customerId") ? query.get("customerId") : body.optString("customerId");
        switch (method + " " + path) {
            case "GET /application":
            case "GET /application/all":
                return application;
            case "GET /inapp/device/audiences":
                return new JSONObject().put("audiences", new JSONArray(audiences)).put("lastUpdate", "2026-01-01T00:00:00");
            case "GET /inapp/topic":
                return topics(inAppTopics);
            case "POST /device":
                deviceId = UUID.randomUUID().toString();
                devices.put(deviceId, new JSONObject(body.toString()).put("deviceId", deviceId).put("enabled", true));
                return devices.get(deviceId);
            case "PUT /device":
            case "GET /device":
                if (deviceId == null || !devices.containsKey(deviceId)) return null;
                if (method.equals("PUT")) merge(devices.get(deviceId), body);
                return devices.get(deviceId);
            case "POST /device/topics":
            case "DELETE /device/topics":
                List<String> topics = deviceTopics.computeIfAbsent(deviceId, id -> new CopyOnWriteArrayList<>());
                JSONArray codes = body.optJSONArray("topics");
                for (int i = 0; codes != null && i < codes.length(); i++) {
                    topics.remove(codes.getString(i));
                    if (method.equals("POST")) topics.add(codes.getString(i));
                }
                return topics(topics);
            case "GET /device/topics":
                return topics(deviceTopics.getOrDefault(deviceId, new ArrayList<>()));
            case "GET /customer":
                return new JSONObject().put("id", customerId).put("customerId", customerId).put("applicationId", applications.get(query.get("appKey")));
            case "GET /customer/field":
                JSONObject fields = customerFields.getOrDefault(customerId, new JSONObject());
                JSONArray values = new JSONArray();
                for (String name : query.getOrDefault("fieldNames", "").split(",")) if (fields.has(name)) values.put(name + "=" + fields.get(name));
                return new JSONObject().put("customerField", values);
            case "PUT /customer/field":
                return merge(customerFields.computeIfAbsent(customerId, id -> new JSONObject()), body);
            case "DELETE /customer/field":
                fields = customerFields.computeIfAbsent(customerId, id -> new JSONObject());
                JSONArray names = body.getJSONArray("fields");
                for (int i = 0; i < names.length(); i++) fields.remove(names.getString(i));
                return fields;
            case "POST /customer/link":
            case "DELETE /customer/link":
                List<String> links = customerLinks.computeIfAbsent(customerId, id -> new CopyOnWriteArrayList<>());
                links.remove(body.getString("channel"));
                if (method.equals("POST")) links.add(body.getString("channel"));
                return new JSONObject().put("customerId", customerId).put("channels", new JSONArray(links));
            default:
                if (method.equals("GET") && path.startsWith("/inapp/campaign/")) {
                    JSONObject campaign = campaigns.get(path.substring("/inapp/campaign/".length()));
                    return campaign != null ? campaign : new JSONObject();
                }
                // Events (/event/*, /push/event/*, /inapp/event/*, /customer/event/*) are only recorded.
                return method.equals("POST") && path.contains("/event/") ? new JSONObject() : null;
        }
    }

    private static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (java.util.Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
        return into;
    }

    private static JSONObject topics(List<String> codes) throws JSONException {
        JSONArray topics = new JSONArray();
        for (String code : codes) topics.put(new JSONObject().put("code", code));
        return new JSONObject().put("topics", topics);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
