/*
 * Runs ten seconds after a 423 start failure and reissues the start request through
 * startRecButtonPressed; countStartRec was already incremented before scheduling.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityStartRecButtonPressed1OnRecodingStepFailureMyRunnable1(private val outer: VideoSelfieActivityStartRecButtonPressed1) : Runnable {
                    override fun run() {
                            outer.activity.startRecButtonPressed()
                        }
                }
