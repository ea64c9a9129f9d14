/*
 * Runs UploadDataOperationImp on an AsyncTask worker thread and reports the result on the main
 * thread. It is also the operation's progress listener and passes each percentage straight through
 * from the worker thread, without publishProgress. onPostExecute sends the stored jsonResponse to
 * onUploadFileFinish when the code is 0 and the ErrorCode to onUploadFileError otherwise.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation

import android.os.AsyncTask
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode

class UploadDataOperationThreadImp internal constructor(private val listener: UploadDataOperationThread.listener, private val type: String, private val dataInBase64: String, private val dataConexion: DataConexion, private val userId: String, private val tokenAuth: String) : AsyncTask<Void, ErrorCode, ErrorCode>(), UploadDataOperationThread, UploadDataOperation.UploadDataOperationListener {
    private var uploadDataOperation: UploadDataOperation? = null

    override fun startOperation() {
        // An AsyncTask can be executed only once, so each instance supports a single
        // startOperation call.
        execute()
    }

    override fun doInBackground(vararg voids: Void): ErrorCode {
        uploadDataOperation = UploadDataOperationImp(this, type, dataInBase64, dataConexion, userId, tokenAuth)
        return uploadDataOperation!!.startOperation()
    }

    override fun onPostExecute(errorCode: ErrorCode?) {
        // Code 0 is treated as success, and the operation must then have a non-null jsonResponse.
        if (errorCode!!.code == 0) {
            listener.onUploadFileFinish(uploadDataOperation!!.jsonResponse!!)
        } else {
            listener.onUploadFileError(errorCode)
        }
    }

    override fun onUpdateProgressUploadFile(percentage: Int) {
        listener.onUpdateProgressUploadFile(percentage)
    }

    companion object {
        private val TAG = UploadDataOperationThreadImp::class.java.simpleName
    }
}
