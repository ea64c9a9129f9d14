// Stand-in for the WebRTC media engine's org.webrtc.SurfaceViewRenderer (no WebRTC artifact is served):
// a plain SurfaceView that draws no frames.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) { }

    public void setMirror(boolean mirror) { }

    public void setEnableHardwareScaler(boolean enabled) { }

    public void clearImage() { }

    public void release() { }
}
