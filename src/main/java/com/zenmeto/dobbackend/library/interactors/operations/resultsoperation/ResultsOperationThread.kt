/*
 * Asynchronous form of the results fetch: startOperation returns at once and the outcome arrives
 * through listener.
 */
package com.zenmeto.dobbackend.library.interactors.operations.resultsoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface ResultsOperationThread {

    fun startOperation()

    interface listener {
        fun onResults(jsonResponse: String)
        fun onResultsError(errorCode: ErrorCode)
    }

}
