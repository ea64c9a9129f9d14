// Stand-in for the WebRTC media engine's org.webrtc.VideoDecoder (no WebRTC artifact is served): the type only.
package org.webrtc;

public interface VideoDecoder { }
