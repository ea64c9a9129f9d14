package com.zenmeto.onboarding.webrtc.openvidu;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * One connection of the session: the id the server gave it, its peer connection, and the remote
 * candidates that arrived before the peer connection could take them.
 */
public class Participant {
    private String connectionId;
    private PeerConnection peerConnection;
    private final List<IceCandidate> iceCandidateList = new ArrayList<>();

    public String getConnectionId() { return connectionId; }

    public void setConnectionId(String connectionId) { this.connectionId = connectionId; }

    public PeerConnection getPeerConnection() { return peerConnection; }

    public void setPeerConnection(PeerConnection peerConnection) { this.peerConnection = peerConnection; }

    public List<IceCandidate> getIceCandidateList() { return iceCandidateList; }

    public void dispose() {
        if (peerConnection != null) peerConnection.close();
    }
}
