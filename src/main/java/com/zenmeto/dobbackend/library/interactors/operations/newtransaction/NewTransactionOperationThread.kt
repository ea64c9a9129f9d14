/*
 * Asynchronous new-transaction request; the listener receives userId, tokenDob and body on
 * success, or an ErrorCode and body.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newtransaction

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface NewTransactionOperationThread {

    fun startOperation()

    interface listener {

        fun onNewTransactionFinish(userId: String, tokenDob: String, jsonResponse: String)
        fun onNewTransactionError(errorCode: ErrorCode, jsonResponse: String)
    }
}
