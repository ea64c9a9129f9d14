/*
 * When run, moves the stop-recording request onto a new background thread.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityStartSuccess1(val activity: VideoSelfieActivity) : Runnable {
        override fun run() {
            Thread(VideoSelfieActivityStartSuccess1Thread1(this)).start()
        }
    }
