// Stand-in for the WebRTC media engine's org.webrtc.PeerConnection (no WebRTC artifact is served, and
// there is no camera, microphone or network media here). It keeps the signalling state that the SDP
// offer/answer exchange and the ICE candidates move it through, and sends no media. Unlike the
// engine, its calls complete at once instead of through observers.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    private SignalingState signalingState = SignalingState.STABLE;
    private SessionDescription remoteDescription;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();

    /** An offer that sends one audio and one video track. */
    public SessionDescription createOffer() {
        String sdp = "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendonly\r\na=rtpmap:111 opus/48000/2\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\na=sendonly\r\na=rtpmap:96 VP8/90000\r\n";
        return new SessionDescription(SessionDescription.Type.OFFER, sdp);
    }

    public void setLocalDescription(SessionDescription sdp) {
        signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
    }

    public void setRemoteDescription(SessionDescription sdp) {
        remoteDescription = sdp;
        signalingState = sdp.type == SessionDescription.Type.ANSWER ? SignalingState.STABLE : SignalingState.HAVE_REMOTE_OFFER;
    }

    public SessionDescription getRemoteDescription() { return remoteDescription; }

    public SignalingState signalingState() { return signalingState; }

    /** A candidate is taken only once the remote description is known. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || signalingState == SignalingState.CLOSED) return false;
        remoteCandidates.add(candidate);
        return true;
    }

    public List<IceCandidate> getRemoteCandidates() { return remoteCandidates; }

    public void close() { signalingState = SignalingState.CLOSED; }
}
