package com.zenmeto.onboarding.webrtc.openvidu;

import android.app.Activity;
import android.view.View;

import com.zenmeto.onboarding.webrtc.websocket.CustomWebSocket;

/**
 * One video session: its id and token from the join, the local participant and the signalling
 * socket.
 */
public class Session {
    private final String id;
    private final String token;
    private LocalParticipant localParticipant;
    private CustomWebSocket webSocket;

    public Session(String id, String token, View viewsContainer, Activity activity) {
        this.id = id;
        this.token = token;
    }

    public String getId() { return id; }

    public String getToken() { return token; }

    public LocalParticipant getLocalParticipant() { return localParticipant; }

    public void setLocalParticipant(LocalParticipant localParticipant) { this.localParticipant = localParticipant; }

    public CustomWebSocket getWebSocket() { return webSocket; }

    public void setWebSocket(CustomWebSocket webSocket) { this.webSocket = webSocket; }

    /**
     * Leaves the room on the server, closes the socket and the peer connection.
     */
    public void leaveSession() {
        if (webSocket != null) webSocket.leaveRoom();
        if (localParticipant != null) localParticipant.dispose();
    }
}
