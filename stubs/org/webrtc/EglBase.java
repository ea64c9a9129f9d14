// Stand-in for the WebRTC media engine's org.webrtc.EglBase (no WebRTC artifact is served): no GL context is made.
package org.webrtc;

public class EglBase {
    public interface Context { }

    private final Context context = new Context() { };

    public static EglBase create() { return new EglBase(); }

    public Context getEglBaseContext() { return context; }
}
