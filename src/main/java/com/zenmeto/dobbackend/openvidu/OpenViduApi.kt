/*
 * Two HTTP helpers that report to listener callbacks. stringRequest builds a Volley POST request
 * with a UTF-8 JSON body, and its response or error goes to a RecodingSteps listener. serviceLeave
 * runs a blocking HttpURLConnection request on the calling thread, with StrictMode relaxed for
 * that thread. It then reports exactly one of three outcomes: the reply body, a non-200
 * connection, or an exception.
 */
package com.zenmeto.dobbackend.openvidu

import android.os.StrictMode
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import org.json.JSONObject

object OpenViduApi {

    private val TAG = OpenViduApi::class.java.simpleName

    /**
     * The returned request does nothing until the caller adds it to a Volley RequestQueue.
     */
    fun stringRequest(URL : String, listener : ServiceControllerListener.RecodingSteps, requestBody : String): StringRequest {
        return object : StringRequest(Method.POST, URL, Response.Listener { response ->
            listener.onRecodingStepSuccess(response)
            Log.i(TAG, response)
        }, Response.ErrorListener { error ->
            listener.onRecodingStepFailure(error)
            Log.e(TAG, "error stringRequest: $error")
        }) {

            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray? {
                try {
                    // requestBody is a non-null String, so the safe call always yields the encoded
                    // bytes.
                    return requestBody?.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8")
                    return null
                }
            }

            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                val jsonString = response.data?.let {
                    // String(it) decodes with the platform default charset, not a charset from the
                    // response headers.
                    String(it)
                }
                // Parsing and re-serialising normalises the JSON text. A body that is not a JSON
                // object throws JSONException out of this method.
                return Response.success(JSONObject(jsonString).toString(), HttpHeaderParser.parseCacheHeaders(response))
            }
        }
    }

    fun serviceLeave(URL : String, listener : ServiceControllerListener.ListenerLeave, transactionData: String, requestMethod : String) {
        // permitAll lets network I/O run on the current thread, even the main thread, without a
        // StrictMode violation. The policy stays in place for that thread afterwards.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        try {
            val myurl = java.net.URL(URL)

            val myConnection = myurl.openConnection() as HttpURLConnection
            myConnection.requestMethod = requestMethod
            myConnection.doOutput = true
            // Only a 15000 ms connect timeout is set; no read timeout is configured.
            myConnection.connectTimeout = 15000
            myConnection.useCaches = false
            myConnection.addRequestProperty("Connection", "close")
            myConnection.setRequestProperty("Content-Type", "application/json")
            val requestData: ByteArray = transactionData.toByteArray(Charset.forName("UTF-8"))
            var outputStream: OutputStream? = null
            var bufferedReader: BufferedReader? = null
            try {
                outputStream = myConnection.outputStream
                outputStream!!.write(requestData)
                outputStream.flush()

                // Execution stops after reporting the failure, so only one callback is made.
                if(myConnection.responseCode != HttpURLConnection.HTTP_OK){
                    listener.onListenerLeaveConnectionFailure(myConnection)
                    Log.d(TAG,"forceLeave: getResponseCode: "+ myConnection.responseCode)
                    return
                }

                val inputStream = myConnection.inputStream
                bufferedReader = BufferedReader(InputStreamReader(inputStream))
                var stringBuilder: StringBuilder? = null
                stringBuilder = StringBuilder()
                var line: String? = null
                // The lambda assigns the next line and returns it, so the loop stops at end of
                // stream.
                while ({ line = bufferedReader.readLine(); line }() != null) {

                    stringBuilder.append(line)
                }
                val resp = stringBuilder.toString()
                listener.onListenerLeaveSuccess(resp)
                Log.d("RESPONSE", "getResponseCode: " + resp)


            } catch (ioe: IOException) {
                // Only an IOException from writing or reading reaches here. Other failures inside
                // this block go to the outer catch once the finally block has run.
                listener.onListenerLeaveExceptionFailure(ioe)
                Log.d(TAG,"IOException: $ioe")
            } finally {
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    bufferedReader?.close()
                } catch (ignored: IOException) {
                }
                myConnection.disconnect()
            }
        } catch (e: Exception) {
            listener.onListenerLeaveExceptionFailure(e)
            Log.d(TAG,"Exception: $e")
        }
    }
}
