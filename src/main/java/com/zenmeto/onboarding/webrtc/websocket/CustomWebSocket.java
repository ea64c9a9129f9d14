package com.zenmeto.onboarding.webrtc.websocket;

import android.os.AsyncTask;
import android.util.Log;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;
import com.zenmeto.onboarding.webrtc.openvidu.LocalParticipant;
import com.zenmeto.onboarding.webrtc.openvidu.Session;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The session's JSON-RPC 2.0 signalling client over a websocket: it joins the room with the
 * session's token, publishes the local participant's offer, applies the answer, and hands the
 * server's notifications to the EventManager. Every socket callback also goes to the
 * CustomListenerActions.
 */
public class CustomWebSocket extends AsyncTask<Void, Void, Void> implements WebSocketListener {
    private static final String TAG = "CustomWebSocket";

    private final Session session;
    private final String openviduUrl;
    private final CustomListenerActions listener;
    private final EventManager eventManager;
    private final AtomicInteger rpcId = new AtomicInteger();
    private int joinRoomId = -1;
    private int publishVideoId = -1;
    private WebSocket websocket;

    public CustomWebSocket(Session session, String openviduUrl, CustomListenerActions listener, EventManager eventManager) {
        this.session = session;
        this.openviduUrl = openviduUrl;
        this.listener = listener;
        this.eventManager = eventManager;
        eventManager.setWebSocket(this);
    }

    public Session getSession() {
        return session;
    }

    /** https://host:port/ becomes wss://host:port/openvidu. */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            websocket = new WebSocketFactory().createSocket(openviduUrl.replaceFirst("^http", "ws") + "openvidu");
            websocket.addListener(this);
            websocket.connect();
            publishProgress();
        } catch (Exception e) {
            Log.e(TAG, "connect: " + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listener.onProgressUpdate(values);
    }

    public void leaveRoom() {
        sendJson("leaveRoom", new JSONObject());
    }

    public void disconnect() {
        if (websocket != null) websocket.disconnect();
    }

    private synchronized int sendJson(String method, JSONObject params) {
        int id = rpcId.incrementAndGet();
        try {
            JSONObject json = new JSONObject().put("jsonrpc", "2.0").put("method", method).put("params", params).put("id", id);
            if (websocket != null) websocket.sendText(json.toString());
        } catch (JSONException e) {
            Log.e(TAG, method + ": " + e);
        }
        return id;
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
        JSONObject params = new JSONObject().put("token", session.getToken()).put("session", session.getId())
                .put("platform", "Android").put("metadata", "");
        joinRoomId = sendJson("joinRoom", params);
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) throws Exception {
        JSONObject json = new JSONObject(text);
        if (json.has("result")) {
            handleResult(json.getInt("id"), json.getJSONObject("result"));
        } else if (json.has("error")) {
            Log.e(TAG, "error " + json.getJSONObject("error"));
        } else if (json.has("method")) {
            handleEvent(json.getString("method"), json.optJSONObject("params"));
        }
    }

    /**
     * The join result gives the local connection id, after which the offer is published; the
     * publish result gives the answer, after which the queued candidates are applied.
     */
    private void handleResult(int id, JSONObject result) throws JSONException {
        LocalParticipant participant = session.getLocalParticipant();
        PeerConnection pc = participant.getPeerConnection();
        if (id == joinRoomId) {
            participant.setConnectionId(result.getString("id"));
            SessionDescription offer = pc.createOffer();
            pc.setLocalDescription(offer);
            JSONObject params = new JSONObject().put("sdpOffer", offer.description).put("doLoopback", false)
                    .put("hasAudio", true).put("hasVideo", true).put("audioActive", true).put("videoActive", true)
                    .put("typeOfVideo", "CAMERA");
            publishVideoId = sendJson("publishVideo", params);
        } else if (id == publishVideoId) {
            pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, result.getString("sdpAnswer")));
            for (IceCandidate candidate : participant.getIceCandidateList()) pc.addIceCandidate(candidate);
            participant.getIceCandidateList().clear();
        }
    }

    private void handleEvent(String method, JSONObject params) throws JSONException {
        switch (method) {
            case "iceCandidate": eventManager.iceCandidateEvent(params); break;
            case "participantJoined": eventManager.participantJoinedEvent(params); break;
            case "participantPublished": eventManager.participantPublishedEvent(params); break;
            case "participantLeft": eventManager.participantLeftEvent(params); break;
            case "sendMessage": eventManager.sendMessageEvent(params); break;
            case "streamPropertyChanged": eventManager.streamPropertyChanged(params); break;
            case "recordingStarted": eventManager.recordingStartedEvent(params); break;
            case "recordingStopped": eventManager.recordingStoppedEvent(params); break;
            case "mediaError": eventManager.mediaError(params); break;
            case "filterEventDispatched": eventManager.filterEventDispatched(params); break;
            default: eventManager.undefined(method, params);
        }
    }

    @Override public void onStateChanged(WebSocket ws, WebSocketState newState) throws Exception { listener.onStateChanged(ws, newState); }
    @Override public void onConnectError(WebSocket ws, WebSocketException e) throws Exception { listener.onConnectError(ws, e); }
    @Override public void onDisconnected(WebSocket ws, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception { listener.onDisconnected(ws, serverCloseFrame, clientCloseFrame, closedByServer); }
    @Override public void onFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onFrame(ws, frame); }
    @Override public void onContinuationFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onContinuationFrame(ws, frame); }
    @Override public void onTextFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onTextFrame(ws, frame); }
    @Override public void onBinaryFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onBinaryFrame(ws, frame); }
    @Override public void onCloseFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onCloseFrame(ws, frame); }
    @Override public void onPingFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onPingFrame(ws, frame); }
    @Override public void onPongFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onPongFrame(ws, frame); }
    @Override public void onTextMessage(WebSocket ws, byte[] data) throws Exception { listener.onTextMessage(ws, data); }
    @Override public void onBinaryMessage(WebSocket ws, byte[] binary) throws Exception { listener.onBinaryMessage(ws, binary); }
    @Override public void onSendingFrame(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onSendingFrame(ws, frame); }
    @Override public void onFrameSent(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onFrameSent(ws, frame); }
    @Override public void onFrameUnsent(WebSocket ws, WebSocketFrame frame) throws Exception { listener.onFrameUnsent(ws, frame); }
    @Override public void onThreadCreated(WebSocket ws, ThreadType type, Thread thread) throws Exception { listener.onThreadCreated(ws, type, thread); }
    @Override public void onThreadStarted(WebSocket ws, ThreadType type, Thread thread) throws Exception { listener.onThreadStarted(ws, type, thread); }
    @Override public void onThreadStopping(WebSocket ws, ThreadType type, Thread thread) throws Exception { listener.onThreadStopping(ws, type, thread); }
    @Override public void onError(WebSocket ws, WebSocketException cause) throws Exception { listener.onError(ws, cause); }
    @Override public void onFrameError(WebSocket ws, WebSocketException cause, WebSocketFrame frame) throws Exception { listener.onFrameError(ws, cause, frame); }
    @Override public void onMessageError(WebSocket ws, WebSocketException cause, List<WebSocketFrame> frames) throws Exception { listener.onMessageError(ws, cause, frames); }
    @Override public void onMessageDecompressionError(WebSocket ws, WebSocketException cause, byte[] compressed) throws Exception { listener.onMessageDecompressionError(ws, cause, compressed); }
    @Override public void onTextMessageError(WebSocket ws, WebSocketException cause, byte[] data) throws Exception { listener.onTextMessageError(ws, cause, data); }
    @Override public void onSendError(WebSocket ws, WebSocketException cause, WebSocketFrame frame) throws Exception { listener.onSendError(ws, cause, frame); }
    @Override public void onUnexpectedError(WebSocket ws, WebSocketException cause) throws Exception { listener.onUnexpectedError(ws, cause); }
    @Override public void handleCallbackError(WebSocket ws, Throwable cause) throws Exception { listener.handleCallbackError(ws, cause); }
    @Override public void onSendingHandshake(WebSocket ws, String requestLine, List<String[]> headers) throws Exception { listener.onSendingHandshake(ws, requestLine, headers); }
}
