// Stand-in for the WebRTC media engine's org.webrtc.IceCandidate (no WebRTC artifact is served): the type that the code makes.
package org.webrtc;

public class IceCandidate {
    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) { }
}
