// Stand-in for the WebRTC media engine's org.webrtc.SessionDescription (no WebRTC artifact is served): a plain holder.
package org.webrtc;

public class SessionDescription {
    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
