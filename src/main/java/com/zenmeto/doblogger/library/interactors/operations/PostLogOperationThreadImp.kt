/*
 * Runs one PostLogOperationImp upload on an AsyncTask worker and reports the result on the main
 * thread. startOperation executes the task, and doInBackground calls the blocking operation.
 * onPostExecute treats code 0 as success and anything else as an error.
 */
package com.zenmeto.doblogger.library.interactors.operations

import android.os.AsyncTask
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.entities.LoggerRequest

/**
 * PostLogOperationThreadImp
 */

class PostLogOperationThreadImp(private val listener: PostLogOperationThread.PostLogOperationListener, private val body: LoggerRequest, private val dataConexion: DataConexion) : AsyncTask<Void, String, ErrorCode>(), PostLogOperationThread {
    private val postLogOperation: PostLogOperation

    init {
        postLogOperation = PostLogOperationImp()
    }

    override fun startOperation() {
        // An AsyncTask can run only once, so each instance serves a single upload, and a second
        // call throws IllegalStateException.
        this.execute()
    }

    override fun doInBackground(vararg params: Void): ErrorCode {

        return postLogOperation.startOperation(body, dataConexion)!!
    }

    override fun onPostExecute(result: ErrorCode?) {

        if (result != null && result.code == 0) {
            listener.onOperationSendedSusccesfull()
        } else {
            listener.onOperationSendedError(result)
        }
    }

    companion object {
        private val TAG = "PostLogOperationThreadImp"
    }

}
