// Stand-in for the WebRTC media engine's org.webrtc.RendererCommon (no WebRTC artifact is served).
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents { }
}
