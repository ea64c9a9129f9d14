/*
 * Performs the new-device call synchronously: it POSTs to the new_device endpoint with the
 * tokenDob appended to the path, reads the whole body, parses it as a NewDeviceResponse and maps
 * the outcome to an ErrorCode. Results are kept in fields, so getJsonResponse and getTokenAuth are
 * meaningful only after startOperation returns. On success the token is also copied into the
 * shared OBConfig.tokenAuth.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newdevice

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewDeviceResponse
import com.zenmeto.dobbackend.library.exceptions.OpenConnException
import com.zenmeto.dobbackend.library.interactors.UrlConnUtil
import com.zenmeto.onboarding.OBConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import org.json.JSONException

class NewDeviceOperationImp(dataConexion: DataConexion, tokenDob: String): NewDeviceOperation {

    private var dataConexion: DataConexion
    private var tokenDob = ""
    private var url = ""

    private var errorCode: ErrorCode? = null
    private var jsonResponse = ""
    private var tokenAuth = ""

    init {
        this.dataConexion = dataConexion
        this.tokenDob = tokenDob
        // basePath is joined with no separator, so it must end with a slash.
        url = this.dataConexion.basePath + "dob-api/transaction/new_device/"
    }

    companion object {
        private val TAG = NewDeviceOperationImp::class.java.name
        private const val REQUEST_TIMEOUT = 15000
    }

    override fun startOperation(): ErrorCode {
        return run()
    }

    override fun getJsonResponse(): String {
        return jsonResponse
    }

    override fun getTokenAuth(): String {
        return tokenAuth
    }

    private fun run(): ErrorCode {
        var connection: HttpURLConnection? = null
        try {
            // The tokenDob is passed as a path segment rather than in a body, and nothing is
            // written to the request.
            val conn = UrlConnUtil.getConn(url + tokenDob, UrlConnUtil.POST, REQUEST_TIMEOUT, dataConexion)
            connection = conn
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", "Bearer ${dataConexion.bearer}")
            // Any status other than 200 becomes an IOException, so it lands in the
            // connection-failed branch below.
            if (conn.responseCode != 200) {
                throw IOException("Failed : HTTP error code : " + conn.responseCode)
            }
            val bufferedReader = BufferedReader(InputStreamReader(conn.inputStream))
            val sb = StringBuilder()
            // forEachLine drops line breaks, so the stored body is the lines joined directly.
            bufferedReader.forEachLine { line -> sb.append(line) }
            jsonResponse = sb.toString()
            val ne = NewDeviceResponse.fromJson(jsonResponse)
            errorCode = ErrorCode(ne.code)
            // A code of 0 in the body means success; otherwise tokenAuth stays empty and the
            // body's code is returned as is.
            if(errorCode!!.code == 0) {
                tokenAuth = ne.response?.tokenAuth.toString()
                OBConfig.tokenAuth = tokenAuth
            }
        } catch (e: MalformedURLException) {
            errorCode = ErrorCode(ErrorCode.NEW_DEVICE_ERROR_MALFORMED_URL)
        } catch (e: OpenConnException) {
            errorCode = ErrorCode(ErrorCode.NEW_DEVICE_ERROR_CONEXION_FAILED)
        } catch (e: IOException) {
            errorCode = ErrorCode(ErrorCode.NEW_DEVICE_ERROR_CONEXION_FAILED)
        } catch (e: JSONException) {
            errorCode = ErrorCode(ErrorCode.NEW_DEVICE_JSON_EXCEPTION)
        } finally {
            // Runs on every path, including after a caught exception.
            connection?.disconnect()
        }
        return errorCode as ErrorCode
    }

}
