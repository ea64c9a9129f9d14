/*
 * Contract for one blocking upload that returns an ErrorCode and leaves the raw and parsed replies
 * readable afterwards. Progress goes to an UploadAndCheckOperationListener as a whole-number
 * percentage.
 */
package com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.UploadDataResponse

interface UploadAndCheckOperation {

    fun startOperation(): ErrorCode

    val jsonResponse: String?
    val uploadDataResponse: UploadDataResponse?

    interface UploadAndCheckOperationListener {
        fun onUpdateProgressUploadAndCheckFile(percentageUploaded: Int)
    }

}
