package com.zenmeto.onboarding.facial.view

import android.os.Handler
import android.util.Log

import com.android.volley.VolleyError
import com.zenmeto.dobbackend.openvidu.ServiceControllerListener

import java.net.HttpURLConnection

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the reply to the join request. On success it reads the session token and id from the
 * JSON body, then connects and publishes. On a network error it either schedules one retry of the
 * join or stops the process. The activity's isErrorJoin flag is shared state that limits the retry
 * to one, and serviceStart is set only on success.
 */
class VideoSelfieActivityJoinButtonPressed1(val activity: VideoSelfieActivity) : ServiceControllerListener.RecodingSteps {
    override fun onRecodingStepSuccess(response: String) {
        activity.serviceStart = true
        Log.e("facial_sdk", "joinButtonPressed onRecodingStepSuccess: "+response)
        activity.dismissProgress()
        try {
            // A body missing ovToken or idSession throws JSONException, which is printed and
            // swallowed, so connectAndPublish is not called.
            val tokenJsonObject = JSONObject(response)
            val ovToken: String = tokenJsonObject.getString("ovToken")
            val idSession: String = tokenJsonObject.getString("idSession")
            activity.connectAndPublish(ovToken, idSession)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }

    override fun onRecodingStepFailure(errorCode: VolleyError) {
        Log.e("facial_sdk", "joinButtonPressed onRecodingStepFailure: "+errorCode)
        activity.dismissProgress()
        if (errorCode.networkResponse != null) {
            val statusCode: Int = errorCode.networkResponse.statusCode
            // On a 409 conflict, retry joining once after a short delay
            if (statusCode == HttpURLConnection.HTTP_CONFLICT && !activity.isErrorJoin) {
                activity.isErrorJoin = true
                Handler().postDelayed(VideoSelfieActivityJoinButtonPressed1OnRecodingStepFailureMyRunnable1(this), 2000)
            }
        } else {
            // A null networkResponse means no HTTP status is available, so the process stops
            // without retrying.
            activity.stopProcess(false , 6)
        }
    }

    override fun onRecodingStepExceptionFailure(error: Exception) {
        Log.e("facial_sdk", "joinButtonPressed onRecodingStepExceptionFailure: "+error)
        activity.stopProcess(false, 7)
    }
}
