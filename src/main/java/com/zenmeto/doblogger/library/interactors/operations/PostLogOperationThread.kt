/*
 * Contract for starting an asynchronous upload, plus the listener that gets its outcome as a
 * success call or an error code.
 */
package com.zenmeto.doblogger.library.interactors.operations

import com.zenmeto.doblogger.library.entities.ErrorCode

/**
 * PostLogOperationThread
 */

interface PostLogOperationThread {

    fun startOperation()

    interface PostLogOperationListener {

        fun onOperationSendedError(errorCode: ErrorCode?)

        fun onOperationSendedSusccesfull()

    }

}
