/*
 * Handles the reply to the start-recording request. Success, or a failure whose HTTP status is 200
 * or 506, moves on through startSuccess. A 423 is retried after ten seconds while the activity's
 * countStartRec is below three. Any other outcome stops the process with its own code. Every
 * callback sets serviceStart to true before branching.
 */
package com.zenmeto.onboarding.facial.view

import android.os.Handler
import android.util.Log

import com.android.volley.VolleyError
import com.zenmeto.dobbackend.openvidu.ServiceControllerListener

import java.net.HttpURLConnection

class VideoSelfieActivityStartRecButtonPressed1(val activity: VideoSelfieActivity) : ServiceControllerListener.RecodingSteps {
    override fun onRecodingStepSuccess(response: String) {
        activity.serviceStart = true
        Log.e("facial_sdk", "startRecButtonPressed onRecodingStepSuccess: $response")

        activity.startSuccess()
    }

    override fun onRecodingStepFailure(errorCode: VolleyError) {
        activity.serviceStart = true
        Log.e("facial_sdk", "startRecButtonPressed onRecodingStepFailure: $errorCode")
        if (errorCode.networkResponse != null) {
            val statusCode: Int = errorCode.networkResponse.statusCode
            Log.e("facial_sdk", "startRecButtonPressed onRecodingStepFailure if: " + statusCode)
            // Both of these statuses count as a started recording, so they take the same path as
            // onRecodingStepSuccess.
            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == 506) {
                activity.startSuccess()
            } else if (statusCode == 423 && activity.countStartRec < 3) {
                // Recording locked: retry up to three times with a delay
                Log.e("facial_sdk", "startRecButtonPressed onRecodingStepFailure if countStartRec: " + activity.countStartRec)
                // The counter lives on the activity and this class does not reset it. Counts 0, 1
                // and 2 each allow a retry, and a fourth 423, arriving with the count at 3, falls
                // through to stopProcess(false, 8).
                activity.countStartRec++
                Handler().postDelayed(VideoSelfieActivityStartRecButtonPressed1OnRecodingStepFailureMyRunnable1(this), 10000)
            } else {
                Log.e("facial_sdk", "startRecButtonPressed onRecodingStepFailure else1: ")
                activity.stopProcess(false, 8)
            }
        } else {
            Log.e("facial_sdk", "startRecButtonPressed onRecodingStepFailure else2: ")
            activity.stopProcess(false, 9)
        }
    }

    override fun onRecodingStepExceptionFailure(error: Exception) {
        activity.serviceStart = true
        Log.e("facial_sdk", "startRecButtonPressed onRecodingStepExceptionFailure" )
        activity.stopProcess(false, 10)
    }
}
