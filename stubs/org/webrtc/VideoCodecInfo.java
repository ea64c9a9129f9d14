// Stand-in for the WebRTC media engine's org.webrtc.VideoCodecInfo (no WebRTC artifact is served): the type only.
package org.webrtc;

public class VideoCodecInfo { }
