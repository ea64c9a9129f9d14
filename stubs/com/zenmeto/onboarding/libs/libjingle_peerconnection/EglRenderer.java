// Stand-in for the repackaged WebRTC EglRenderer of this package (no WebRTC artifact is served): the org.webrtc one.
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

public class EglRenderer extends org.webrtc.EglRenderer { }
