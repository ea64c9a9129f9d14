// Stand-in for the repackaged WebRTC SurfaceTextureHelper of this package (no WebRTC artifact is served): only the listener type.
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

public class SurfaceTextureHelper {
    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int textureId, float[] transformMatrix, long timestampNs);
    }
}
