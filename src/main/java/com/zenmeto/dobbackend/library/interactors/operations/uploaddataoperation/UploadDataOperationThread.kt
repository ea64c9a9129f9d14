/*
 * Asynchronous upload contract: startOperation returns at once, and the listener receives
 * progress, then either the reply text or an error.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface UploadDataOperationThread {
    fun startOperation()

    interface listener {
        fun onUpdateProgressUploadFile(percentage: Int)

        fun onUploadFileFinish(jsonResponse: String)

        fun onUploadFileError(errorCode: ErrorCode)
    }
}
