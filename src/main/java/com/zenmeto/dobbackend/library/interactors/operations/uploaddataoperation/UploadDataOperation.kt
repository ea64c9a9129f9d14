/*
 * Contract for a blocking upload: startOperation performs it and returns an ErrorCode, and
 * jsonResponse can then hold the server's reply text.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface UploadDataOperation {

    val jsonResponse: String?

    fun startOperation(): ErrorCode

    interface UploadDataOperationListener {
        fun onUpdateProgressUploadFile(percentage: Int)
    }

}
