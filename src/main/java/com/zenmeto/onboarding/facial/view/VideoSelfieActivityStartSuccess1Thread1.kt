/*
 * Body of that background thread; it calls stopRecButtonPressed away from the thread that ran the
 * outer runnable.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityStartSuccess1Thread1(private val outer: VideoSelfieActivityStartSuccess1) : Runnable {
                override fun run() {
                        outer.activity.stopRecButtonPressed()
                    }
            }
