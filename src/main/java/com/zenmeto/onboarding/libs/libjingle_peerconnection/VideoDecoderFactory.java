/*
 * Factory that returns a WebRTC video decoder for a codec name.
 */
package com.zenmeto.onboarding.libs.libjingle_peerconnection;

import org.webrtc.VideoDecoder;

public interface VideoDecoderFactory {
  VideoDecoder createDecoder(String videoCodec);
}
