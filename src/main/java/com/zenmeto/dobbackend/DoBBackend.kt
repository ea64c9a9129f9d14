/*
 * Declares the public contract of a backend client: a set of requests (new transaction, new
 * device, file upload, upload with check, results), each taking a listener that later receives
 * either a JSON response string or an ErrorCode. Environment selects the target server setup, and
 * TypeFile selects the kind of data being uploaded.
 */
package com.zenmeto.dobbackend

import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest

import java.util.ArrayList

interface DoBBackend {
    // types

    enum class Environment {
        /**
         * Each constant has a same-named counterpart in DataConexion.Environment, and
         * DoBBackendImp maps it to that counterpart.
         */
        PRE, PRO, API, DES, DEMO
    }

    /**
     * DoBBackendImp converts each constant to a fixed request string before upload; UNKNOWN
     * becomes "unknown".
     */
    enum class TypeFile {
        TYPE_FILE_SELFIE,
        TYPE_FILE_FRONT,
        TYPE_FILE_BACK,
        TYPE_FILE_PASSPORT,
        TYPE_FILE_VIDEO_SELFIE,
        TYPE_FILE_DATA_NFC,
        TYPE_FILE_DATA_MRZ,
        TYPE_CERTIFICATE,
        UNKNOWN
    }

    // listeners

    interface DoBBackendListener {

        interface NewTransactionListener {
            fun onNewTransactionOk(jsonResponse: String, userID: String, tokenDbo: String)
            fun onNewTransactionError(errorCode: ErrorCode)
        }

        interface NewDeviceListener {
            fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String)
            fun onNewDeviceError(errorCode: ErrorCode)
        }

        /**
         * Besides finish or error, upload listeners receive progress resets and percentage updates
         * passed through from the presenter.
         */
        interface UploadFileListener {
            fun onUploadFileFinish(jsonResponse: String)
            fun onUploadFileError(errorCode: ErrorCode)

            fun onResetProgressUploadFile()
            fun updateProgressUploadFile(percentage: Int)
        }

        interface UploadAndCheckFileListener {
            fun onUploadAndCheckFileFinish(jsonResponse: String)
            fun onUploadAndCheckFileError(errorCode: ErrorCode)

            fun onResetProgressUploadAndCheckFile()
            fun updateProgressUploadAndCheckFile(percentage: Int)
        }

        interface ResultsListener {
            fun onResults(jsonResponse: String)
            fun onResultsError(errorCode: ErrorCode)
        }
    }

    /**
     * Result values line up by name between calls: tokenDbo from onNewTransactionOk is a newDevice
     * argument, and tokenAuth from onNewDeviceFinish, together with userID, are upload arguments.
     */
    fun newTransaction(listener: DoBBackendListener.NewTransactionListener, transactionRequest: NewTransactionRequest)
    fun newDevice(listener: DoBBackendListener.NewDeviceListener, tokenDbo: String)

    fun uploadFile(
        listener: DoBBackendListener.UploadFileListener,
        typeFile: TypeFile,
        dataInBase64: String,
        userID: String,
        tokenAuth: String
    )

    fun uploadAndCheckFile(
        listener: DoBBackendListener.UploadAndCheckFileListener,
        typeFile: TypeFile,
        dataInBase64: String, identifiers: ArrayList<String>,
        userID: String,
        tokenAuth: String
    )

    fun results(
        listener: DoBBackendListener.ResultsListener,
        userID: String
    )
}
