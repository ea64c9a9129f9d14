/*
 * Handles the reply to the stop-recording request. Success, or a failure that still carries HTTP
 * 200, leads to leaving the session. Those leave calls are posted to the UI thread through
 * runOnUiThread, while the stopProcess paths are called directly. All other failures stop the
 * process with distinct codes.
 */
package com.zenmeto.onboarding.facial.view

import android.util.Log

import com.android.volley.VolleyError
import com.zenmeto.dobbackend.openvidu.ServiceControllerListener

import java.net.HttpURLConnection

class VideoSelfieActivityStopRecButtonPressed1(val activity: VideoSelfieActivity) : ServiceControllerListener.RecodingSteps {
    override fun onRecodingStepSuccess(response: String) {
        Log.e("facial_sdk", "stopRecButtonPressed onRecodingStepSuccess: $response")
        activity.runOnUiThread(VideoSelfieActivityStopRecButtonPressed1OnRecodingStepSuccess1(this))
    }

    override fun onRecodingStepFailure(errorCode: VolleyError) {
        Log.e("facial_sdk", "stopRecButtonPressed onRecodingStepFailure: $errorCode")
        if (errorCode.networkResponse != null) {
            val statusCode: Int = errorCode.networkResponse.statusCode
            Log.e("facial_sdk", "stopRecButtonPressed onRecodingStepFailure: " + statusCode)
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // A 200 reported as a failure still leaves, but passes 2 to leaveButtonPressed
                // instead of the 1 used on success.
                activity.runOnUiThread(VideoSelfieActivityStopRecButtonPressed1OnRecodingStepFailure1(this))
            } else {
                activity.stopProcess(false,11)
            }
        } else {
            activity.stopProcess(false, 12)
        }
    }

    override fun onRecodingStepExceptionFailure(error: Exception) {
        Log.e("facial_sdk", "stopRecButtonPressed onRecodingStepExceptionFailure: $error")
        activity.stopProcess(false, 13)
    }
}
