/*
 * Runs two seconds after a 409 join failure and repeats the join by calling joinButtonPressed
 * again.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityJoinButtonPressed1OnRecodingStepFailureMyRunnable1(private val outer: VideoSelfieActivityJoinButtonPressed1) : Runnable {
                    override fun run() {
                            outer.activity.joinButtonPressed()
                        }
                }
