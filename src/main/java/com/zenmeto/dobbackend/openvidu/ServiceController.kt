/*
 * Builds the backend base URLs for the video session service from OBConfig.environment and sends
 * the recording-step and leave calls against them. The join, start and stop methods each build a
 * JSON body from ObCore and OBConfig values. Each then queues a Volley request made by
 * OpenViduApi.stringRequest and hands over the caller's RecodingSteps listener. Leave and
 * force-leave go through OpenViduApi.serviceLeave with a DELETE method instead of a queue. Every
 * request URL is getUrlOpenVidu plus a relative path, so the environment read at call time decides
 * the host.
 */
package com.zenmeto.dobbackend.openvidu

import android.util.Log

import com.android.volley.RequestQueue
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore

import org.json.JSONException
import org.json.JSONObject
import java.net.URI

class ServiceController {

    /**
     * Socket base URL with port. DES, PRE and DEMO share the des host on 4443. API and PRO share
     * the pro host on 8443. CUSTOM is the custom host on 4443.
     */
    fun getUrlOpenViduWebSocket(): String {
        return when (OBConfig.environment) {
            OBConfig.Environment.DES -> {
                "https://des.sample-backend.example:4443/"
            }
            OBConfig.Environment.PRE -> {
                "https://des.sample-backend.example:4443/"
            }
            OBConfig.Environment.DEMO -> {
                "https://des.sample-backend.example:4443/"
            }
            OBConfig.Environment.API -> {
                "https://pro.sample-backend.example:8443/"
            }
            OBConfig.Environment.PRO -> {
                "https://pro.sample-backend.example:8443/"
            }
            OBConfig.Environment.CUSTOM -> {
                URI(OBConfig.customHost).let { "${it.scheme}://${it.host}:4443/" }
            }
            else -> {
                "https://des.sample-backend.example:4443/"
            }
        }

    }

    /**
     * Same environment split as the socket URL but with no port; CUSTOM is the custom host as
     * set. The result ends in a slash, so callers append paths without a leading one.
     */
    fun getUrlOpenVidu(): String {
        return when (OBConfig.environment) {
            OBConfig.Environment.DES -> {
                "https://des.sample-backend.example/"
            }
            OBConfig.Environment.PRE -> {
                "https://des.sample-backend.example/"
            }
            OBConfig.Environment.DEMO -> {
                "https://des.sample-backend.example/"
            }
            OBConfig.Environment.API -> {
                "https://pro.sample-backend.example/"
            }
            OBConfig.Environment.PRO -> {
                "https://pro.sample-backend.example/"
            }
            OBConfig.Environment.CUSTOM -> {
                OBConfig.customHost
            }
            else -> {
                "https://des.sample-backend.example/"
            }
        }

    }

    fun getRecodingStepJoin(requestQueue: RequestQueue, listener: ServiceControllerListener.RecodingSteps) {
        try {
            // The join path keeps a trailing slash, unlike the recording and leave paths.
            val url = getUrlOpenVidu() + "dob-openvidu/join/"
            val mRequestBody = JSONObject()

            Log.e("vendor","join userId: "+ObCore.userId)

            // JSONObject.put with a null value removes the key rather than failing, so a null user
            // id or token just leaves that field out of the body.
            mRequestBody.put("uid", ObCore.userId)
            mRequestBody.put("token", ObCore.tokenDob)
            mRequestBody.put("bearerToken", OBConfig.bearer)
            val requestBody = mRequestBody.toString()
            // The request is only queued here, with the listener handed to OpenViduApi's request,
            // so this method returns before the call completes.
            requestQueue.add(OpenViduApi.stringRequest(url, listener, requestBody))
        }catch (ex: JSONException) {
            // A JSONException from put is the only failure reported synchronously, through
            // onRecodingStepExceptionFailure, and it happens before any request is queued.
            Log.d("ServiceController", "JSONException: $ex")
            listener.onRecodingStepExceptionFailure(ex)
        }
    }

    fun getRecodingStepStart(
        requestQueue: RequestQueue,
        listener: ServiceControllerListener.RecodingSteps
    ) {
        try {
            val url = getUrlOpenVidu()+ "dob-openvidu/recording/start"
            val mRequestBody = JSONObject()

            Log.e("vendor","start userId: "+ObCore.userId)

            mRequestBody.put("uid", ObCore.userId)
            // Start sends fixed audio and video flags and no token fields, unlike join and stop.
            mRequestBody.put("audio", true)
            mRequestBody.put("video", true)
            val requestBody = mRequestBody.toString()
            requestQueue.add(OpenViduApi.stringRequest(url, listener, requestBody))
        }catch (ex: JSONException) {
            Log.d("ServiceController", "JSONException: $ex")
            listener.onRecodingStepExceptionFailure(ex)
        }
    }

    fun getRecodingStepStop(requestQueue: RequestQueue, listener: ServiceControllerListener.RecodingSteps) {
        try {
            val url = getUrlOpenVidu()+"dob-openvidu/recording/stop"
            val mRequestBody = JSONObject()

            Log.e("vendor","stop userId: "+ObCore.userId)

            mRequestBody.put("uid", ObCore.userId)
            // Stop sends ObCore.tokenAuth under "token", whereas join sends ObCore.tokenDob under
            // the same key.
            mRequestBody.put("token", ObCore.tokenAuth)
            mRequestBody.put("bearerToken", OBConfig.bearer)
            val requestBody = mRequestBody.toString()
            requestQueue.add(OpenViduApi.stringRequest(url, listener, requestBody))
        }catch (ex: JSONException) {
            listener.onRecodingStepExceptionFailure(ex)
            Log.d("ServiceController", "JSONException: $ex")
        }
    }

    fun getLeave(transactionData: String, listener: ServiceControllerListener.ListenerLeave){
        val url = getUrlOpenVidu()+"dob-openvidu/leave"
        // Not queued on a RequestQueue: the caller's transactionData string goes to
        // OpenViduApi.serviceLeave as the payload of a DELETE, together with the ListenerLeave
        // listener.
        OpenViduApi.serviceLeave(url, listener, transactionData, "DELETE")
    }

    fun getForzeLeave(transactionData: String, listener: ServiceControllerListener.ListenerLeave){
        // Same call as getLeave but against the force-leave path.
        val url = getUrlOpenVidu()+"dob-openvidu/force-leave"
        OpenViduApi.serviceLeave(url, listener, transactionData, "DELETE")
    }
}
