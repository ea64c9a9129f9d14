/*
 * Runs ResultsOperationImp in an AsyncTask's background step and reports to a listener on the main
 * thread. When the code equals OK_CODE, the listener gets the raw JSON; otherwise it gets the
 * ErrorCode itself.
 */
package com.zenmeto.dobbackend.library.interactors.operations.resultsoperation

import android.os.AsyncTask

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode

class ResultsOperationThreadImp(
    private val listener: ResultsOperationThread.listener,
    private val dataConexion: DataConexion,
    private val userID: String
) : AsyncTask<Void, ErrorCode, ErrorCode>(), ResultsOperationThread {

    companion object {
        private const val TAG = "NewTransactionOperationThreadImp"
    }

    private var resultsOperation: ResultsOperation? = null

    override fun startOperation() {
        // An AsyncTask executes only once, so each fetch needs a new instance.
        this.execute()
    }

    override fun doInBackground(vararg params: Void?): ErrorCode {
        resultsOperation = ResultsOperationImp(dataConexion, userID)
        return resultsOperation!!.startOperation()
    }

    override fun onPostExecute(result: ErrorCode?) {
        // doInBackground always returns startOperation's value and sets resultsOperation before
        // doing so, so both are present here.
        if (result!!.code == ResultsOperationImp.OK_CODE) {
            listener.onResults(resultsOperation!!.jsonResponse!!)
        } else {
            listener.onResultsError(result)
        }
    }

}
