/*
 * Runs NewDeviceOperationImp on an AsyncTask background thread and reports the outcome to the
 * listener: the full response and token when the code is 0, the ErrorCode otherwise.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newdevice

import android.os.AsyncTask
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode

class NewDeviceOperationImpThread(listener: NewDeviceOperationThread.listener, dataConexion: DataConexion, tokenDob: String): AsyncTask<Void?, ErrorCode?, ErrorCode?>(), NewDeviceOperationThread {

    private var listener: NewDeviceOperationThread.listener
    private var newDeviceOperation: NewDeviceOperation? = null
    private var dataConexion: DataConexion
    private var tokenDob = ""

    private var errorCode: ErrorCode? = null

    init {
        this.listener = listener
        this.dataConexion =  dataConexion
        this.tokenDob =  tokenDob
    }
    companion object {
        private val TAG = NewDeviceOperationImpThread::class.java.name
    }

    override fun startOperation() {
        // AsyncTask allows execute only once per instance, so each request needs a new object.
        execute()
    }

    override fun doInBackground(vararg params: Void?): ErrorCode? {
        // The operation is built here so that onPostExecute, which AsyncTask calls after this
        // returns, can read its stored response and token.
        newDeviceOperation = NewDeviceOperationImp(dataConexion, tokenDob)
        return newDeviceOperation!!.startOperation()
    }

    override fun onPostExecute(errorCode: ErrorCode?) {
        if(errorCode!!.code == 0) {
            listener.onNewDeviceFinish(newDeviceOperation!!.getJsonResponse(), newDeviceOperation!!.getTokenAuth())
        } else {
            listener.onNewDeviceError(errorCode)
        }
    }
}
