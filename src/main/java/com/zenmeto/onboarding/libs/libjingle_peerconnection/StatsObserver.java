package com.zenmeto.onboarding.libs.libjingle_peerconnection;

/**
 * Receives all reports of one stats request at once, as an array.
 */
public interface StatsObserver {
  public void onComplete(StatsReport[] reports);
}
