// Stand-in for the video-session servers of the video selfie: the backend's dob-openvidu endpoints
// (join, recording start and stop, leave, force-leave), which addTo() puts on the onboarding server,
// and the media server's JSON-RPC 2.0 signalling websocket (/openvidu) on 127.0.0.1 at the port the
// app's socket URL names. No media flows: it keeps each user's session, its connection, what was
// published and the recordings made, and answers with what the app parses.
package standin;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class VideoSessionServer extends WebSocketServer {
    public static final int SIGNALLING_PORT = 4443;

    /** A user's session from its join until it leaves. */
    public static class VideoSession {
        public final String uid;
        public final String id = "ses_" + UUID.randomUUID();
        public final String token = "tok_" + UUID.randomUUID();
        public volatile String connectionId;
        public volatile boolean published;
        public volatile long recordingSince = -1;
        volatile WebSocket socket;

        VideoSession(String uid) { this.uid = uid; }
    }

    /** A finished recording. */
    public static class Recording {
        public final String uid;

        Recording(String uid) {
            this.uid = uid;
        }
    }

    private final Map<String, VideoSession> sessions = new ConcurrentHashMap<>();
    private Map<String, OnboardingServer.Transaction> transactions = Map.of();
    public final List<Recording> recordings = new CopyOnWriteArrayList<>();
    /** Each request the endpoints answered, as "path status", e.g. "recording/start 423" or "join/ 200". */
    public final List<String> answered = new CopyOnWriteArrayList<>();

    public VideoSessionServer(SSLContext ssl) {
        super(new InetSocketAddress("127.0.0.1", SIGNALLING_PORT));
        setReuseAddr(true);
        if (ssl != null) setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
    }

    public VideoSession session(String uid) { return sessions.get(uid); }

    /** The dob-openvidu endpoints, on the onboarding server, whose transactions give the tokens that may join. */
    public void addTo(HttpServer server, Map<String, OnboardingServer.Transaction> transactions) {
        this.transactions = transactions;
        endpoint(server, "join/", this::join);
        endpoint(server, "recording/start", this::startRecording);
        endpoint(server, "recording/stop", this::stopRecording);
        endpoint(server, "leave", body -> leave(body, false));
        endpoint(server, "force-leave", body -> leave(body, true));
    }

    /** Only the token of a transaction the server knows joins; a user with a session still open gets 409 until it leaves. */
    private Object[] join(JSONObject body) throws JSONException {
        String uid = body.optString("uid");
        if (uid.isEmpty() || body.optString("token").isEmpty()) return reply(400, new JSONObject());
        OnboardingServer.Transaction transaction = transactions.get(uid);
        if (transaction == null || !transaction.tokenDob.equals(body.optString("token"))) return reply(401, new JSONObject().put("message", "Token not valid"));
        if (sessions.containsKey(uid)) return reply(409, new JSONObject().put("message", "session already open"));
        VideoSession session = new VideoSession(uid);
        sessions.put(uid, session);
        return reply(200, new JSONObject().put("ovToken", session.token).put("idSession", session.id));
    }

    /** Recording needs the user's media published over the signalling socket: 423 until then. */
    private Object[] startRecording(JSONObject body) throws JSONException {
        VideoSession session = sessions.get(body.optString("uid"));
        if (session == null) return reply(404, new JSONObject());
        if (!session.published) return reply(423, new JSONObject().put("message", "nothing published yet"));
        if (session.recordingSince >= 0) return reply(409, new JSONObject().put("message", "already recording"));
        session.recordingSince = System.currentTimeMillis();
        notify(session, "recordingStarted", new JSONObject().put("id", session.id).put("name", session.id));
        return reply(200, new JSONObject().put("id", session.id).put("status", "started"));
    }

    private Object[] stopRecording(JSONObject body) throws JSONException {
        VideoSession session = sessions.get(body.optString("uid"));
        if (session == null || session.recordingSince < 0) return reply(404, new JSONObject());
        long duration = System.currentTimeMillis() - session.recordingSince;
        session.recordingSince = -1;
        recordings.add(new Recording(session.uid));
        notify(session, "recordingStopped", new JSONObject().put("id", session.id).put("reason", "recordingStoppedByServer"));
        return reply(200, new JSONObject().put("id", session.id).put("status", "stopped").put("duration", duration));
    }

    /** A plain leave is refused while recording; a forced one drops the unfinished recording. */
    private Object[] leave(JSONObject body, boolean forced) throws JSONException {
        VideoSession session = sessions.get(body.optString("uid"));
        if (session == null) return reply(404, new JSONObject());
        if (!forced && session.recordingSince >= 0) return reply(409, new JSONObject().put("message", "still recording"));
        sessions.remove(session.uid);
        WebSocket socket = session.socket;
        if (socket != null) socket.close(1000, "session left");
        return reply(200, new JSONObject().put("uid", session.uid));
    }

    private static Object[] reply(int status, JSONObject body) { return new Object[] {status, body}; }

    private interface Endpoint { Object[] answer(JSONObject body) throws JSONException; }

    private void endpoint(HttpServer server, String path, Endpoint endpoint) {
        server.createContext("/dob-openvidu/" + path, ex -> {
            Object[] reply;
            try {
                reply = endpoint.answer(OnboardingServer.body(ex));
            } catch (JSONException e) {
                reply = new Object[] {400, "{}"};
            }
            answered.add(path + " " + reply[0]);
            OnboardingServer.send(ex, (Integer) reply[0], reply[1].toString());
        });
    }

    // ---- signalling ----

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        VideoSession session = conn.getAttachment();
        if (session != null && session.socket == conn) session.socket = null;
    }

    @Override public void onError(WebSocket conn, Exception ex) { }

    @Override public void onStart() { }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JSONObject request = new JSONObject(text);
            JSONObject params = request.optJSONObject("params");
            conn.send(rpc(conn, request.optString("method"), params == null ? new JSONObject() : params).put("id", request.opt("id")).toString());
        } catch (JSONException e) {
            conn.send("{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32700,\"message\":\"Parse error\"},\"id\":null}");
        }
    }

    /** joinRoom needs the token and session id of a join; the other room methods need a joined connection. */
    private JSONObject rpc(WebSocket conn, String method, JSONObject params) throws JSONException {
        VideoSession session = conn.getAttachment();
        switch (method) {
            case "joinRoom":
                VideoSession joined = sessions.get(uidOf(params.optString("token"), params.optString("session")));
                if (joined == null) return error(401, "Token not valid");
                joined.connectionId = "con_" + UUID.randomUUID();
                joined.socket = conn;
                conn.setAttachment(joined);
                return result(new JSONObject().put("id", joined.connectionId).put("createdAt", System.currentTimeMillis())
                        .put("metadata", params.optString("metadata")).put("value", new JSONArray()));
            case "publishVideo":
                if (session == null) return error(403, "Not in a room");
                String answer = answerTo(params.optString("sdpOffer"));
                if (answer == null) return error(400, "Offer has no media");
                session.published = true;
                // The server's candidate may come before the answer: the client keeps it until then.
                notify(session, "iceCandidate", new JSONObject().put("senderConnectionId", session.connectionId)
                        .put("endpointName", session.connectionId).put("sdpMid", "0").put("sdpMLineIndex", 0)
                        .put("candidate", "candidate:1 1 UDP 2122260223 127.0.0.1 " + SIGNALLING_PORT + " typ host"));
                return result(new JSONObject().put("sdpAnswer", answer).put("id", "str_CAM_" + session.connectionId)
                        .put("createdAt", System.currentTimeMillis()));
            case "leaveRoom":
                if (session == null) return error(403, "Not in a room");
                session.published = false;
                session.socket = null;
                conn.setAttachment(null);
                return result(new JSONObject());
            default:
                return error(-32601, "Method not found");
        }
    }

    private String uidOf(String token, String sessionId) {
        for (VideoSession s : sessions.values()) if (s.token.equals(token) && s.id.equals(sessionId)) return s.uid;
        return "";
    }

    /** The answer receives each media line the offer sends. */
    private static String answerTo(String offer) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean media = false;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) media = true;
            if (line.startsWith("m=") || line.startsWith("a=mid:") || line.startsWith("a=rtpmap:")) sdp.append(line).append("\r\n");
            else if (line.equals("a=sendonly")) sdp.append("a=recvonly\r\n");
        }
        return media ? sdp.toString() : null;
    }

    private static void notify(VideoSession session, String method, JSONObject params) throws JSONException {
        WebSocket socket = session.socket;
        if (socket != null && socket.isOpen()) {
            socket.send(new JSONObject().put("jsonrpc", "2.0").put("method", method).put("params", params).toString());
        }
    }

    private static JSONObject result(JSONObject result) throws JSONException {
        return new JSONObject().put("jsonrpc", "2.0").put("result", result);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("jsonrpc", "2.0").put("error", new JSONObject().put("code", code).put("message", message));
    }
}
