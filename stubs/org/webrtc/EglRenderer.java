// Stand-in for the WebRTC media engine's org.webrtc.EglRenderer (no WebRTC artifact is served): only the listener type.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener { void onFrame(Bitmap frame); }
}
