// Stand-in for the WebRTC media engine's org.webrtc.RTCStats (no WebRTC artifact is served): a plain holder.
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members;

    public RTCStats(Map<String, Object> members) { this.members = members; }

    public Map<String, Object> getMembers() { return members; }
}
