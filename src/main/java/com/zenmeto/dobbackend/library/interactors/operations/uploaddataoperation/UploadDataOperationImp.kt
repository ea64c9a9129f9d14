/*
 * Sends base64 data, wrapped in a JSON request, as a streamed POST to the user's upload endpoint,
 * and turns the outcome into an ErrorCode. The URL is prepared at construction with a placeholder
 * for the user, then completed in run with the user id and token. While writing the body in
 * chunks, run reports a sent percentage to the listener. On HTTP 200 it reads the reply into
 * jsonResponse, parses it, and returns the server's code. Exceptions map to fixed error codes, and
 * blank data returns EVIDENCE_NOT_FOUND without any network call.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.UploadDataRequest
import com.zenmeto.dobbackend.library.entities.UploadDataResponse
import com.zenmeto.dobbackend.library.exceptions.OpenConnException
import com.zenmeto.dobbackend.library.interactors.UrlConnUtil
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import org.json.JSONException

class UploadDataOperationImp internal constructor(private val listener: UploadDataOperation.UploadDataOperationListener, type: String?, dataInBase64: String?, private val dataConexion: DataConexion, private val userId: String, private val tokenAuth: String) : UploadDataOperation {
    private val uploadDataRequest: UploadDataRequest
    private var baseURL = ""
    override var jsonResponse: String? = null
        private set
    private var errorCode: ErrorCode? = null
    private var uploadDataResponse: UploadDataResponse? = null

    init {
        // A null type or data throws here at construction, outside run's exception mapping.
        uploadDataRequest = UploadDataRequest(type!!, dataInBase64!!)
        // The USER_ID placeholder is swapped for the real id in run, and the token is appended
        // after "?t=".
        baseURL = dataConexion.basePath + "dob-api/transaction/" + USER_ID + "/upload?t="
    }

    override fun startOperation(): ErrorCode {
        return run()
    }

    private fun run(): ErrorCode {
        // Empty or whitespace-only data skips the request and falls through to EVIDENCE_NOT_FOUND.
        if(uploadDataRequest.dataInBase64 != null && uploadDataRequest.dataInBase64!!.trim() != ""){
            var openConn: HttpURLConnection? = null
            var openOutput: OutputStream? = null
            var openReader: BufferedReader? = null
            try {
                // For userId "42", the path becomes ".../transaction/42/upload?t=" followed by the
                // token.
                val url: String =  baseURL.replace(USER_ID, userId)+tokenAuth
                val conn = UrlConnUtil.getConn(url, UrlConnUtil.POST, REQUEST_TIMEOUT_UPLOAD, dataConexion)
                openConn = conn

                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty ("Authorization", "Bearer " +  dataConexion.bearer)

                // Passing -1 asks HttpURLConnection for its default chunk length, so the body is
                // sent without a fixed Content-Length.
                conn.setChunkedStreamingMode(-1) // enables streaming

                val dataJson: ByteArray =   uploadDataRequest.getJson().toByteArray()

                var output = conn.getOutputStream()
                openOutput = output
                val requestBody = ByteArrayInputStream(dataJson)
                var totalSentBytes = 0.0
                val DEFAULT_BUFFER_SIZE = 1024
                // Bodies under 1024 bytes go in a single read. For a 2500-byte body the reads are
                // 1024, 1024 and 452, giving progress 40, 81 and 100.
                val bufferSize = Math.min(dataJson.size, DEFAULT_BUFFER_SIZE)

                var bytesSent: Int
                run {
                    // Chunks are read back into the source array; each one lands before the read position, so unread data stays intact
                    while (requestBody.read(dataJson, 0, bufferSize).also { bytesSent = it } != -1) {
                        output.write(dataJson, 0, bytesSent)
                        totalSentBytes += bytesSent
                        if(bytesSent > 0) {
                            // totalSentBytes is a Double, so the division is fractional and then
                            // truncated, and 100 times a large byte count cannot overflow an Int.
                            val sentPercentage = (100 * totalSentBytes / dataJson.size).toInt()
                            listener.onUpdateProgressUploadFile(sentPercentage)
                        }
                    }
                }

                // The body is flushed and the stream closed before the status is read, so the full
                // request is sent first.
                output!!.flush()
                output.close()
                requestBody.close()

                // Any status other than 200 becomes an IOException and so ends as
                // UPLOAD_CONEXION_FAILED.
                if(conn.getResponseCode() != 200){
                    closeQuietly(conn.errorStream)
                    throw IOException("Failed : HTTP error code : " + conn.getResponseCode())
                }

                val br = BufferedReader(InputStreamReader(conn.getInputStream()))
                openReader = br

                val sb = StringBuilder()
                var line: String? = null
                // readLine drops line breaks, so a multi-line reply is joined into one string.
                while (br.readLine().also({ line = it }) != null) {
                    sb.append(line)
                }

                // The raw text is stored before parsing, so it is kept even when fromJson fails.
                this.jsonResponse = sb.toString()

                uploadDataResponse = UploadDataResponse.fromJson(jsonResponse!!)
                // A missing code throws NullPointerException, which is caught below as
                // UPLOAD_JSON_EXCEPTION.
                return ErrorCode(uploadDataResponse?.code!!)

            } catch (e: MalformedURLException) {
                // MalformedURLException and ProtocolException are IOException subclasses, so they
                // must be caught before the general IOException case.
                return ErrorCode(ErrorCode.UPLOAD_MALFORMED_URL)
            } catch (e: ProtocolException) {
                return ErrorCode(ErrorCode.METHOD_NOT_ALLOW)
            } catch (e: OpenConnException) {
                return ErrorCode(ErrorCode.METHOD_NOT_ALLOW)
            } catch (e: IOException) {
                return ErrorCode(ErrorCode.UPLOAD_CONEXION_FAILED)
            } catch (e: JSONException) {
                return ErrorCode(ErrorCode.UPLOAD_JSON_EXCEPTION)
            } catch (e: NullPointerException) {
                return ErrorCode(ErrorCode.UPLOAD_JSON_EXCEPTION)
            } finally {
                // The finally block runs on every return, including the successful one, so the
                // reader and output are closed and the connection is dropped each time.
                closeQuietly(openReader)
                closeQuietly(openOutput)
                openConn?.disconnect()
            }
        }
        return ErrorCode(ErrorCode.EVIDENCE_NOT_FOUND)
    }

    /**
     * Only IOException from close is swallowed, so cleanup cannot replace the ErrorCode already
     * chosen.
     */
    private fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (e: IOException) {
        }
    }

    companion object {
        private val TAG = UploadDataOperationImp::class.java.simpleName
        private const val REQUEST_TIMEOUT_UPLOAD = 45000
        private const val USER_ID = "USER_ID"
    }
}
