package com.zenmeto.doblogger.library.interactors.operations

import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.entities.LoggerRequest
import com.zenmeto.doblogger.library.entities.UrlConnUtil
import com.zenmeto.doblogger.library.exceptions.OpenConnException
import java.io.IOException
import java.net.MalformedURLException
import java.net.ProtocolException

/**
 * Posts one log line to the log server and returns the result code; 0 when the server took it.
 */
class PostLogOperationImp : PostLogOperation {

    companion object {
        private const val REQUEST_TIMEOUT = 15000
    }

    override fun startOperation(body: LoggerRequest, dataConexion: DataConexion): ErrorCode? {
        return try {
            val conn = UrlConnUtil.getConn(dataConexion.getBasePath() + "log", UrlConnUtil.POST, REQUEST_TIMEOUT, dataConexion.environment)
            try {
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Authorization", "Bearer " + dataConexion.bearer)
                conn.outputStream.use { it.write(body.toJSON().toByteArray()) }
                if (conn.responseCode == 200) ErrorCode(ErrorCode.NO_ERROR) else ErrorCode(ErrorCode.UNKNOWN_ERROR_CODE)
            } finally {
                conn.disconnect()
            }
        } catch (e: MalformedURLException) {
            ErrorCode(ErrorCode.ID_SERVICE_MALFORMED_URL)
        } catch (e: ProtocolException) {
            ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (e: OpenConnException) {
            ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        } catch (e: IOException) {
            ErrorCode(ErrorCode.ID_SERVICE_CONNEXION_FAILED)
        }
    }
}
