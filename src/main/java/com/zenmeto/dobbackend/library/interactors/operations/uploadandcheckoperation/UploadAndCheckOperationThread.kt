/*
 * Asynchronous form of the upload: startOperation returns at once, and progress, the raw reply or
 * an ErrorCode arrive through listener.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface UploadAndCheckOperationThread {

    fun startOperation()

    interface listener {
        fun onUpdateProgressUploadAndCheckFile(ticks: Int)
        fun onUploadAndCheckFileFinish(jsonResponse: String)
        fun onUploadAndCheckFileError(errorCode: ErrorCode)
    }

}
