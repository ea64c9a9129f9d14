/*
 * Runs two seconds after renderer setup and starts recording through the activity's
 * startRecButtonPressed.
 */
package com.zenmeto.onboarding.facial.view

class VideoSelfieActivityInitViews1MyRunnable1(private val outer: VideoSelfieActivityInitViews1) : Runnable {
                    override fun run() {
                            outer.activity.startRecButtonPressed()
                        }
                }
