// Stand-in for the telemetry SDK's configuration and collector servers, on 127.0.0.1 at the port of
// res/values/settings_telemetry.xml. It serves the configuration its starter gives it (/config),
// answers the time sync's HEAD with a Date header, receives each batch posted to /collector,
// checks the client header, undoes the gzip and then the XOR that the SDK applies with
// the configured key, and stores the batch with its headers; /activedefense answers a session's countermeasures.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class TelemetryServer {
    public final HttpServer server;
    public final JSONObject configuration;
    /** Each decoded batch, in the order received, and the headers it came with. */
    public final List<JSONObject> batches = new CopyOnWriteArrayList<>();
    public final List<Headers> batchHeaders = new CopyOnWriteArrayList<>();
    /** The countermeasures per session id, as the SDK reads them. */
    public final Map<String, JSONArray> countermeasures = new ConcurrentHashMap<>();
    /** The client secret the collector accepts when not the one the configuration hands out. */
    public String acceptedSecret;

    /**
     * A configuration with the upload key and client credentials, sending every intervalMs, and the
     * emulator check's settings: the ABI properties, the Chrome OS features, and the property whose
     * prefix marks an x86 container build. The caller adds the detection lists and collector
     * switches it wants.
     */
    public static JSONObject configuration(String key, long intervalMs) throws Exception {
        return new JSONObject().put("defaultSdkName", key).put("clientId", "x-client-" + key)
                .put("clientSecret", "secret-" + key).put("intervalMs", intervalMs)
                .put("cpuAbiProperties", new JSONArray().put("ro.product.cpu.abi"))
                .put("arcFeature", "org.chromium.arc").put("arcDeviceManagementFeature", "org.chromium.arc.device_management")
                .put("certificateFingerprint", "ro.product.device").put("sdkGpcX86Prop", "gpc_x86");
    }

    public TelemetryServer(int port, JSONObject configuration) throws IOException {
        this.configuration = configuration;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", ex -> answer(ex, 200, configuration.toString()));
        server.createContext("/collector", ex -> receive(ex, batches));
        server.createContext("/activedefense", this::countermeasures);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void setCountermeasure(String session, String name, boolean enabled) throws Exception {
        countermeasures.put(session, new JSONArray().put(new JSONObject().put("countermeasure", name).put("enabled", enabled)));
    }

    /** The first stored batch holding the event, or null. */
    public JSONObject batchWith(String eventName) {
        for (JSONObject batch : batches) {
            if (batch.optJSONObject("events") != null && batch.optJSONObject("events").has(eventName)) return batch;
        }
        return null;
    }

    private void receive(HttpExchange ex, List<JSONObject> store) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        String clientId = configuration.optString("clientId", null);
        String secret = acceptedSecret != null ? acceptedSecret : configuration.optString("clientSecret");
        if (clientId != null && !secret.equals(ex.getRequestHeaders().getFirst(clientId))) {
            answer(ex, 401, "");
            return;
        }
        try {
            byte[] body = readAll(ex.getRequestBody());
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            }
            byte[] key = configuration.getString("defaultSdkName").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < body.length; i++) body[i] = (byte) (body[i] ^ key[i % key.length]);
            store.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            batchHeaders.add(ex.getRequestHeaders());
            answer(ex, 200, "");
        } catch (Exception e) {
            answer(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private void countermeasures(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String session = query != null && query.startsWith("session=") ? query.substring(8) : "";
        answer(ex, 200, countermeasures.getOrDefault(session, new JSONArray()).toString());
    }

    private static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
