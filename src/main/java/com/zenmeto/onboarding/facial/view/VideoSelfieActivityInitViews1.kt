/*
 * Sets up the local camera renderer on a new EGL context, then schedules recording to start two
 * seconds later. Any exception during setup aborts the flow instead of scheduling the start.
 */
package com.zenmeto.onboarding.facial.view

import android.os.Handler
import android.util.Log

import org.webrtc.EglBase

class VideoSelfieActivityInitViews1(val activity: VideoSelfieActivity) : Runnable {
        override fun run() {
            try {
                val rootEglBase = EglBase.create()
                activity.localVideoView!!.init(rootEglBase.eglBaseContext, null)
                activity.localVideoView!!.setMirror(true)
                activity.localVideoView!!.setEnableHardwareScaler(true)
                activity.localVideoView!!.setZOrderMediaOverlay(true)
                Handler().postDelayed(VideoSelfieActivityInitViews1MyRunnable1(this), 2000)
            } catch (e: Exception) {
                Log.e("facial_sdk", "initViewError: " + e)
                // A setup failure passes true to stopProcess, while the network failure paths in
                // the other handlers pass false.
                activity.stopProcess(true, 3)
            }

        }
    }
