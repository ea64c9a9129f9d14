/*
 * Receives the outcome of a forced leave request and only logs it under the facial_sdk tag. None
 * of the three callbacks changes activity state or retries, so every outcome ends the same way.
 */
package com.zenmeto.onboarding.facial.view

import android.util.Log

import com.zenmeto.dobbackend.openvidu.ServiceControllerListener

import java.net.HttpURLConnection

class VideoSelfieActivityForceLeave1 : ServiceControllerListener.ListenerLeave {
    override fun onListenerLeaveSuccess(response: String) {
        Log.e("facial_sdk", "forceLeave onListenerLeaveSuccess")
    }

    override fun onListenerLeaveConnectionFailure(error: HttpURLConnection) {
        Log.e("facial_sdk", "forceLeave onListenerLeaveConnectionFailure")
    }

    override fun onListenerLeaveExceptionFailure(error: Exception) {
        Log.e("facial_sdk", "forceLeave onListenerLeaveExceptionFailure")
    }
}
