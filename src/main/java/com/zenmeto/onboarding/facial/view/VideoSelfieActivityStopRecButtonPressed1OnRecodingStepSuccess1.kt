/*
 * Runs on the UI thread after a successful stop-recording reply, and leaves the session with
 * argument 1.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityStopRecButtonPressed1OnRecodingStepSuccess1(private val outer: VideoSelfieActivityStopRecButtonPressed1) : Runnable {
                    override fun run() {
                            outer.activity.leaveButtonPressed(1)
                        }
                }
