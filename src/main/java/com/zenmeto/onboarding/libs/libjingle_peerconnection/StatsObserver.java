/*
 * Callback that receives an array of WebRTC stats reports.
 */
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

import org.webrtc.StatsReport;

public interface StatsObserver {
  public void onComplete(StatsReport[] reports);
}
