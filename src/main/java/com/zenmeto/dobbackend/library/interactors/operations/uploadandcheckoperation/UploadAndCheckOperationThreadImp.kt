/*
 * Runs UploadAndCheckOperationImp inside an AsyncTask and relays its outcome to a listener. The
 * task registers itself as the operation's progress listener. Progress percentages are therefore
 * forwarded straight from doInBackground, on the worker thread, rather than through
 * publishProgress. When the task ends, onPostExecute runs on the main thread. It delivers the raw
 * reply for code 0 and the ErrorCode for any other code.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation

import android.os.AsyncTask

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode

class UploadAndCheckOperationThreadImp(
    private val listener: UploadAndCheckOperationThread.listener,
    type: String,
    dataInBase64: String,
    private val dataConexion: DataConexion,
    private val userId: String,
    private val tokenAuth: String,
    private val identifiers: ArrayList<String>
) : AsyncTask<Void, ErrorCode, ErrorCode>(), UploadAndCheckOperationThread, UploadAndCheckOperation.UploadAndCheckOperationListener {

    companion object {
        private const val TAG = "UploadAndCheckOperationThreadImp"
        private const val USER_ID = "USER_ID"
    }

    private var type: String
    private var dataInBase64: String
    private var uploadAndCheckOperation: UploadAndCheckOperation? = null

    init {
        this.type = type
        this.dataInBase64 = dataInBase64
    }

    override fun startOperation() {
        // An AsyncTask executes only once, so each upload needs a new instance.
        this.execute()
    }

    override fun doInBackground(vararg params: Void?): ErrorCode {
        uploadAndCheckOperation = UploadAndCheckOperationImp(this, type, dataInBase64, dataConexion, userId, tokenAuth, identifiers)
        return uploadAndCheckOperation!!.startOperation()
    }

    override fun onPostExecute(result: ErrorCode?) {
        // 0 is the success value, the same as ResultsOperationImp.OK_CODE. The operation was
        // created in doInBackground, so it is set by the time this runs.
        if (result!!.code == 0) {
            if (uploadAndCheckOperation != null) {
                val jsonResponse = uploadAndCheckOperation!!.jsonResponse
                if (jsonResponse != null) {
                    listener.onUploadAndCheckFileFinish(jsonResponse)
                }
            }
        } else {
            listener.onUploadAndCheckFileError(result)
        }
    }

    /**
     * Called on the background thread during the upload loop, so the outer listener receives these
     * calls off the main thread.
     */
    override fun onUpdateProgressUploadAndCheckFile(percentageUploaded: Int) {
        listener.onUpdateProgressUploadAndCheckFile(percentageUploaded)
    }

}
