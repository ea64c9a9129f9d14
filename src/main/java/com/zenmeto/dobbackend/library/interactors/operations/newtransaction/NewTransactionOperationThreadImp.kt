/*
 * Runs NewTransactionOperationImp on an AsyncTask background thread. On the main thread, it stores
 * a successful result in the shared OBConfig before notifying the listener.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newtransaction

import android.os.AsyncTask
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import com.zenmeto.onboarding.OBConfig

class NewTransactionOperationThreadImp(listener: NewTransactionOperationThread.listener, newTransactionRequest: NewTransactionRequest, dataConexion: DataConexion?): AsyncTask<Void?, ErrorCode?, ErrorCode?>(), NewTransactionOperationThread {

    private var listener: NewTransactionOperationThread.listener
    private var newTransactionOperation: NewTransactionOperation

    private var errorCode: ErrorCode? = null

    init {
        this.listener = listener
        // dataConexion is nullable here but asserted non-null, so a null throws when this object
        // is constructed.
        newTransactionOperation =  NewTransactionOperationImp(newTransactionRequest, dataConexion!!)
    }

    companion object {
        private const val TAG = "NewTransactionOperationThreadImp"
    }

    override fun startOperation() {
        execute()
    }

    override fun doInBackground(vararg params: Void?): ErrorCode? {
        return newTransactionOperation.startOperation()
    }

    override fun onPostExecute(errorCode: ErrorCode?) {
        // The listener is given the values read back from OBConfig, which now holds this call's
        // userId, tokenDob and body.
        if(errorCode!!.code == 0) {
            OBConfig.userId = newTransactionOperation.getUserId()
            OBConfig.tokenDob = newTransactionOperation.getTokenDob()
            OBConfig.jsonResponse = newTransactionOperation.getJsonResponse()
            listener.onNewTransactionFinish(OBConfig.userId, OBConfig.tokenDob, OBConfig.jsonResponse)
        } else {
            // OBConfig is written only on success, so this passes whatever body OBConfig already
            // held from an earlier successful call.
            listener.onNewTransactionError(errorCode, OBConfig.jsonResponse)
        }
    }
}
