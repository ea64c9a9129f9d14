// Stand-in for the WebRTC media engine's org.webrtc.StatsReport (no WebRTC artifact is served): the type only.
package org.webrtc;

public class StatsReport { }
