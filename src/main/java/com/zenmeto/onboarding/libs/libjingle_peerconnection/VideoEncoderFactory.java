/*
 * Factory that lists the video codecs it supports and creates a WebRTC encoder for one of them.
 */
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;

public abstract interface VideoEncoderFactory
{
  public abstract VideoCodecInfo[] getSupportedCodecs();
  
  public abstract VideoEncoder createEncoder(VideoCodecInfo codecInfo);
}
