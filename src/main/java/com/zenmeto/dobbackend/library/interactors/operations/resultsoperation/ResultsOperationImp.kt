/*
 * Fetches a user's results with one authorised GET and keeps both the raw body and its parsed
 * form. The URL template is built once at construction. Each run fills in the user id, reads the
 * whole body and parses it. It then turns the reply's own code, or the kind of failure caught,
 * into the returned ErrorCode. The call blocks on the network; ResultsOperationThreadImp runs it
 * in an AsyncTask's background step.
 */
package com.zenmeto.dobbackend.library.interactors.operations.resultsoperation

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.ResultsResponse
import com.zenmeto.dobbackend.library.interactors.UrlConnUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException

import org.json.JSONException

class ResultsOperationImp(
    private val dataConexion: DataConexion,
    private val userID: String
) : ResultsOperation {

    companion object {
        private const val TAG = "NewTransactionOperationThreadImp"
        private const val USER_ID = "USER_ID"
        private const val REQUEST_TIMEOUT_UPLOAD = 45000

        /**
         * Success value for the reply's code; ResultsOperationThreadImp compares against it to
         * choose between onResults and onResultsError.
         */
        const val OK_CODE: Int = 0
    }

    private var errorCode: ErrorCode? = null
    private var url: String = ""
    override var resultsResponse: ResultsResponse? = null
        private set
    override var jsonResponse: String = ""
        private set

    init {
        url = ""
        jsonResponse = ""
        // USER_ID stays a literal marker here; run() swaps every occurrence of it for userID on
        // each call, including any that basePath itself holds.
        url = dataConexion.basePath + "dob-api/transaction/USER_ID/results"
    }

    override fun startOperation(): ErrorCode {
        return run()
    }

    private fun run(): ErrorCode {
        var conn: HttpURLConnection? = null
        try {
            val urlStr = url.replace(USER_ID, userID)
            conn = UrlConnUtil.getConn(urlStr, UrlConnUtil.GET, REQUEST_TIMEOUT_UPLOAD, dataConexion)
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", "Bearer " + dataConexion.bearer)
            // Reading responseCode sends the request; any status other than 200 becomes an
            // IOException and so ID_SERVICE_CONNEXION_FAILED.
            if (conn.responseCode != 200) {
                throw IOException("Failed : HTTP error code : " + conn.responseCode)
            }

            val br = BufferedReader(InputStreamReader(conn.inputStream))

            val sb = StringBuilder()
            var line: String?
            do {
                line = br.readLine()
                if (line == null)
                    break
                sb.append(line)
            } while (true)
            br.close()
            jsonResponse = sb.toString()
            resultsResponse = ResultsResponse.fromJson(jsonResponse)
            // Success is judged by the code inside the body, not by the HTTP status, so a 200
            // reply can still yield an error ErrorCode.
            errorCode = ErrorCode(resultsResponse!!.code)

        } catch (ex: MalformedURLException) {
            // MalformedURLException and ProtocolException extend IOException, so they are caught
            // ahead of it to keep their own mapping.
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_MALFORMED_URL)
        } catch (ex: ProtocolException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (ex: IOException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (ex: JSONException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_YOUNGER_USER)
        } finally {
            // conn is still null if getConn threw, so the safe call skips disconnecting in that
            // case.
            conn?.disconnect()
        }

        // The success path and every catch branch set errorCode, so it is non-null here; other
        // exception types propagate to the caller.
        return errorCode!!
    }
}
