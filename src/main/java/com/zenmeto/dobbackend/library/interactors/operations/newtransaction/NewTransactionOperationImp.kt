/*
 * Sends the serialized NewTransactionRequest as a JSON POST to the transaction/new endpoint and
 * turns the reply into an ErrorCode. The request JSON is built once in the constructor. run writes
 * it, requires HTTP 200, reads the body, parses it as a NewTransactionResponse, and keeps the
 * body, userId and tokenDob in fields for the getters. The userId and tokenDob getters return
 * empty strings until a call succeeds with code 0. Unlike the new-device call, nothing is copied
 * into OBConfig here; NewTransactionOperationThreadImp does that.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newtransaction

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import com.zenmeto.dobbackend.library.entities.NewTransactionResponse
import com.zenmeto.dobbackend.library.exceptions.OpenConnException
import com.zenmeto.dobbackend.library.interactors.UrlConnUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import org.json.JSONException

class NewTransactionOperationImp(newTransactionRequest: NewTransactionRequest, dataConexion: DataConexion): NewTransactionOperation {

    private var jsonRequest = ""

    private var dataConexion: DataConexion

    private var url = ""

    private var jsonResponse = ""
    private var userId = ""
    private var tokenDob = ""

    private var errorCode: ErrorCode? = null

    init {
        // getJson runs once here, so later changes to the request object are not sent.
        this.jsonRequest = newTransactionRequest.getJson()

        this.dataConexion = dataConexion

        url = this.dataConexion.basePath + "dob-api/transaction/new"
    }

    companion object {
        private const val TAG = "NewTransactionOperationImp"
        private const val REQUEST_TIMEOUT = 15000
    }

    override fun startOperation(): ErrorCode {
        return run()
    }

    override fun getJsonResponse(): String {
        return jsonResponse
    }

    override fun getUserId(): String {
        return userId
    }

    override fun getTokenDob(): String {
        return tokenDob
    }

    fun run() : ErrorCode {
        var connection: HttpURLConnection? = null
        try {
            val conn = UrlConnUtil.getConn(url , UrlConnUtil.POST, REQUEST_TIMEOUT, dataConexion)
            connection = conn
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", "Bearer ${dataConexion.bearer}")
            val os = conn.outputStream
            // toByteArray encodes with UTF-8, Kotlin's default charset.
            os.write(jsonRequest.toByteArray())
            os.flush()
            os.close()
            // Reading responseCode completes the request, so the body must be fully written and
            // closed first.
            if (conn.responseCode != 200) {
                throw IOException("Failed : HTTP error code : " + conn.responseCode)
            }
            val bufferedReader = BufferedReader(InputStreamReader(conn.inputStream))
            val sb = StringBuilder()
            bufferedReader.forEachLine { line -> sb.append(line) }
            // Parsing happens before jsonResponse is assigned, so a JSONException leaves
            // jsonResponse at its previous value.
            val ne = NewTransactionResponse.fromJson(sb.toString())
            jsonResponse = sb.toString()
            errorCode = ErrorCode(ne.code)
            if(errorCode!!.code == 0) {
                userId = ne.response?.userID.toString()
                tokenDob = ne.response?.tokenDob.toString()
            }
        } catch (e: MalformedURLException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_MALFORMED_URL)
        } catch (e: ProtocolException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (e: OpenConnException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (e: JSONException) {
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_YOUNGER_USER)
        } catch (e: IOException) {
            // Also covers the non-200 status thrown above.
            errorCode = ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } finally {
            connection?.disconnect()
        }
        return errorCode as ErrorCode
    }
}
