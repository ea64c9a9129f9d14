/*
 * Runs on the UI thread after a stop failure that carried HTTP 200, and leaves with argument 2.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityStopRecButtonPressed1OnRecodingStepFailure1(private val outer: VideoSelfieActivityStopRecButtonPressed1) : Runnable {
                    override fun run() {
                            outer.activity.leaveButtonPressed(2)
                        }
                }
