package com.zenmeto.dobbackend.openvidu

import com.android.volley.VolleyError

import java.io.IOException
import java.net.HttpURLConnection

interface ServiceControllerListener {

    /**
     * Shared by leave and force-leave. The connection failure receives the raw connection and may
     * throw IOException while it is read.
     */
    interface ListenerLeave {
        fun onListenerLeaveSuccess(response: String)
        @Throws(IOException::class)
        fun onListenerLeaveConnectionFailure(error: HttpURLConnection)
        fun onListenerLeaveExceptionFailure(error: Exception)
    }
    /**
     * Shared by join, start and stop, so a response does not say which step produced it.
     */
    interface RecodingSteps {
        fun onRecodingStepSuccess(response: String) // para cada acción (join, start o stop recording)
        fun onRecodingStepFailure(errorCode: VolleyError) // para cada acción (join, start o stop recording)
        fun onRecodingStepExceptionFailure(error: Exception) // para cada acción (join, start o stop recording)
    }

}
