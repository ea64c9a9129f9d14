package com.zenmeto.onboarding.webrtc.openvidu;

import android.content.Context;

import org.webrtc.PeerConnection;
import org.webrtc.SurfaceViewRenderer;

/**
 * The device's own participant: it publishes the camera and microphone.
 */
public class LocalParticipant extends Participant {
    public LocalParticipant(Session session, Context context, SurfaceViewRenderer localVideoView) {
        session.setLocalParticipant(this);
    }

    /**
     * Opens the local media and the peer connection that will publish it.
     */
    public void startCamera() {
        setPeerConnection(new PeerConnection());
    }
}
