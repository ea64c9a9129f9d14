// Stand-in for the WebRTC media engine's org.webrtc.SurfaceViewRenderer (no WebRTC artifact is served):
// a plain SurfaceView that draws no frames and keeps the settings it is given.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private EglBase.Context eglContext;
    private boolean mirror;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) { eglContext = sharedContext; }

    public void setMirror(boolean mirror) { this.mirror = mirror; }

    public boolean isMirror() { return mirror; }

    public void setEnableHardwareScaler(boolean enabled) { }

    public void clearImage() { }

    public void release() { eglContext = null; }

    public boolean isInitialized() { return eglContext != null; }
}
