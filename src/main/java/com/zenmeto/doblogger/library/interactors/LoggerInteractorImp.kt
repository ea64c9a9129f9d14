/*
 * Routes each log call to logcat, a background upload, or both. The five level methods all go
 * through sendLog. When isShowLogs is set, sendLog prints through showLog. When isSendLog is set
 * and connection data exists, it also builds a timestamped request and starts a new upload task.
 * The task reports back through the two listener callbacks, which pass the outcome unchanged to
 * the injected listener.
 */
package com.zenmeto.doblogger.library.interactors

import android.util.Log
import com.zenmeto.doblogger.library.Contractor
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.entities.LogType
import com.zenmeto.doblogger.library.entities.LoggerRequest
import com.zenmeto.doblogger.library.interactors.operations.PostLogOperationThread
import com.zenmeto.doblogger.library.interactors.operations.PostLogOperationThreadImp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * LoggerInteractorImp
 */

class LoggerInteractorImp(private val listener: Contractor.LoggerInteractor.LoggerInteractorListenner,
                          var isSendLog: Boolean, var isShowLogs: Boolean,
                          private val dataConexion: DataConexion?)
    : Contractor.LoggerInteractor, PostLogOperationThread.PostLogOperationListener {


    private fun sendLog(tag: String?, type: LogType, message: String?) {

        if (isShowLogs) {
            showLog(tag, type, message)
        }

        // Each log call starts its own upload task, and a null dataConexion turns sending off even
        // when isSendLog is true.
        if (isSendLog && dataConexion != null) {
            PostLogOperationThreadImp(this,
                    buildBody(tag, type, message),
                    dataConexion).startOperation()
        }


    }

    /**
     * A null type, or one that matches no branch, prints nothing.
     */
    private fun showLog(tag: String?, type: LogType?, message: String?) {
        if (type == LogType.ERROR) {
            Log.e(tag, message.toString())

        } else if (type == LogType.WARNING) {
            Log.w(tag, message.toString())

        } else if (type == LogType.VERBOSE) {
            Log.v(tag, message.toString())

        } else if (type == LogType.DEBUG) {
            Log.d(tag, message.toString())

        } else if (type == LogType.INFO) {
            Log.i(tag, message.toString())
        }
    }

    override fun debug(tag: String?, message: String?) {
        sendLog(tag, LogType.DEBUG, message)
    }

    override fun info(tag: String?, message: String?) {
        sendLog(tag, LogType.INFO, message)
    }

    override fun warning(tag: String?, message: String?) {
        sendLog(tag, LogType.WARNING, message)
    }

    override fun verbose(tag: String?, message: String?) {
        sendLog(tag, LogType.VERBOSE, message)
    }

    override fun error(tag: String?, message: String?) {
        sendLog(tag, LogType.ERROR, message)
    }

    /**
     * A new formatter is built on every read, so no two buildBody calls share one SimpleDateFormat
     * instance.
     */
    private val isoDateFormat: DateFormat
        get() {
            val tz = TimeZone.getTimeZone("UTC")
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            df.timeZone = tz
            return df
        }


    private fun buildBody(tag: String?, type: LogType, message: String?): LoggerRequest {

        // The timestamp is taken here, before the upload task starts, so it records when the log
        // call was made rather than when it was sent.
        val currentDate = isoDateFormat.format(Date())

        // As in showLog, toString() turns a null tag or message into "null".
        return LoggerRequest(type, tag.toString(), message.toString(), currentDate)

    }

    /**
     * Both callbacks come from the upload task's onPostExecute, so they run on the main thread.
     */
    override fun onOperationSendedSusccesfull() {
        listener.logSendedSuccessfull()
    }

    override fun onOperationSendedError(errorCode: ErrorCode?) {
        listener.logSendedError(errorCode)
    }
}
