/*
 * Posts a JSON request built from type, base64 data and identifiers to the upload endpoint, then
 * reads and parses the reply. The body is streamed in pieces of up to 1024 bytes so that progress
 * can be reported to the listener along the way. Blank or absent data ends the call with
 * EVIDENCE_NOT_FOUND before any connection is made. Otherwise the reply's own code, or the kind of
 * exception caught, becomes the returned ErrorCode, and the raw text stays in jsonResponse.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.UploadDataRequest
import com.zenmeto.dobbackend.library.entities.UploadDataResponse
import com.zenmeto.dobbackend.library.exceptions.OpenConnException
import com.zenmeto.dobbackend.library.interactors.UrlConnUtil

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.ProtocolException

import org.json.JSONException

class UploadAndCheckOperationImp(
    private val listener: UploadAndCheckOperation.UploadAndCheckOperationListener,
    type: String,
    dataInBase64: String,
    private val dataConexion: DataConexion,
    private val userId: String,
    private val tokenAuth: String,
    identifiers: ArrayList<String>
) : UploadAndCheckOperation {

    companion object {
        private const val TAG = "UploadAndCheckOperationImp"
        private const val USER_ID = "USER_ID"
        private const val REQUEST_TIMEOUT_UPLOAD = 45000
    }

    private var errorCode: ErrorCode? = null
    override var uploadDataResponse: UploadDataResponse? = null
    private var base_url: String = ""
    private val uploadDataRequest: UploadDataRequest
    override var jsonResponse: String = ""
        private set
    private var identifiers: ArrayList<String> = arrayListOf()

    init {
        base_url = ""
        jsonResponse = ""
        uploadDataRequest = UploadDataRequest(type, dataInBase64, identifiers)
        // The USER_ID marker is replaced with userId in run(), and tokenAuth is appended straight
        // after the trailing t= parameter.
        base_url = dataConexion.basePath + "dob-api/transaction/USER_ID/uploadcheckdoc?t="
        this.identifiers = identifiers
    }

    override fun startOperation(): ErrorCode {
        return run()
    }

    private fun run(): ErrorCode {
        try {
            val url = uploadDataRequest.dataInBase64
            // A null or whitespace-only payload is reported as EVIDENCE_NOT_FOUND without touching
            // the network.
            if (url != null) {
                if (url.trim() != "") {
                    // replace swaps every occurrence of the USER_ID marker, including any that
                    // basePath itself holds.
                    val urlStr = base_url.replace(USER_ID, userId) + tokenAuth
                    val conn = UrlConnUtil.getConn(urlStr, UrlConnUtil.POST, REQUEST_TIMEOUT_UPLOAD, dataConexion)
                    conn.setRequestProperty("Connection", "close")
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.setRequestProperty("Authorization", "Bearer " + dataConexion.bearer)
                    // A chunk length of zero or less makes HttpURLConnection use its default chunk
                    // size, so the body is sent chunked with no Content-Length header.
                    conn.setChunkedStreamingMode(-1)

                    val json = uploadDataRequest.getJson()
                    val os = conn.outputStream
                    val jsonBytes = json!!.toByteArray()
                    val inputStream = ByteArrayInputStream(jsonBytes)
                    // Each read takes at most 1024 bytes, so a shorter body goes in one read. For
                    // an empty body the first read returns -1 and no progress is reported.
                    val bufferSize = Math.min(jsonBytes.size, 1024)

                    // Chunks are read back into the source array itself; each one is
                    // written out before the next read copies over the consumed head.
                    var len: Int
                    var total = 0.0
                    do {
                        len = inputStream.read(jsonBytes, 0, bufferSize)
                        if (len == -1) {
                            break
                        }
                        os.write(jsonBytes, 0, len)
                        total += len.toDouble()
                        if (len > 0) {
                            // Example: a 2500-byte body reports 40, 81 and then 100 after reads of
                            // 1024, 1024 and 452 bytes, since each value is truncated toward zero.
                            val tics = (total * 100 / jsonBytes.size).toInt()
                            listener.onUpdateProgressUploadAndCheckFile(tics)
                        }
                    } while (true)

                    os.flush()
                    os.close()
                    inputStream.close()
                    // Reading responseCode completes the exchange; any status other than 200
                    // becomes an IOException and so UPLOAD_CONEXION_FAILED.
                    if (conn.responseCode != 200) {
                        throw IOException("Failed : HTTP error code : " + conn.responseCode)
                    }

                    val br = BufferedReader(InputStreamReader(conn.inputStream))

                    val sb = StringBuilder()
                    var line: String?
                    try {
                        do {
                            line = br.readLine()
                            if (line == null)
                                break
                            sb.append(line)
                        } while (true)
                    } finally {
                        // The reader is closed and the connection dropped even if reading a line
                        // fails; that IOException still reaches the catch below.
                        br.close()
                        conn.disconnect()
                    }
                    jsonResponse = sb.toString()
                    uploadDataResponse = UploadDataResponse.fromJson(jsonResponse)
                    // Success is judged by the code inside the reply, so a 200 reply can still
                    // produce an error ErrorCode.
                    errorCode = ErrorCode(uploadDataResponse!!.code)
                } else {
                    errorCode = ErrorCode(ErrorCode.EVIDENCE_NOT_FOUND)
                }
            } else {
                errorCode = ErrorCode(ErrorCode.EVIDENCE_NOT_FOUND)
            }
        } catch (ex: MalformedURLException) {
            // MalformedURLException and ProtocolException extend IOException, so they sit before
            // its catch to keep their own codes; OpenConnException maps to METHOD_NOT_ALLOW just
            // as ProtocolException does.
            errorCode = ErrorCode(ErrorCode.UPLOAD_MALFORMED_URL)
        } catch (ex: ProtocolException) {
            errorCode = ErrorCode(ErrorCode.METHOD_NOT_ALLOW)
        } catch (ex: OpenConnException) {
            errorCode = ErrorCode(ErrorCode.METHOD_NOT_ALLOW)
        } catch (ex: IOException) {
            errorCode = ErrorCode(ErrorCode.UPLOAD_CONEXION_FAILED)
        } catch (ex: JSONException) {
            errorCode = ErrorCode(ErrorCode.UPLOAD_JSON_EXCEPTION)
        }

        // Every branch above and every catch assigns errorCode, so it is non-null here; other
        // exception types propagate to the caller.
        return errorCode!!
    }

}
