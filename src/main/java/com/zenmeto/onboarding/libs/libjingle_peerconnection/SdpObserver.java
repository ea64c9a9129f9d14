/*
 * Callback set for the results of creating and applying WebRTC session descriptions, with success
 * and error-string variants for each.
 */
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

import org.webrtc.SessionDescription;

public interface SdpObserver {
  public void onCreateSuccess(SessionDescription sessionDescription);

  public void onSetSuccess();

  public void onCreateFailure(String error);

  public void onSetFailure(String error);
}
