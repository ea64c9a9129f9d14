/*
 * Declares the contract for a set of remote operations: creating a transaction, registering a
 * device, uploading a file, uploading a file checked against identifiers, and fetching results. A
 * caller gives the Presenter a request together with a View listener for that operation. The
 * Presenter drives the Interactor, which reports every outcome back through the single
 * SaasInteractorListener. The Presenter then passes those outcomes on to the listener it stored.
 */
package com.zenmeto.dobbackend.library

import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest

import java.util.ArrayList

interface SaasContractor {
    /**
     * Performs the requests. Each method returns nothing, and its outcome arrives later on a
     * SaasInteractorListener.
     */
    interface Interactor {
        /**
         * Each operation has an error callback and a success callback, and the two upload
         * operations also have a progress callback, so one implementation can serve every
         * operation.
         */
        interface SaasInteractorListener {
            fun onNewTransactionError(errorCode: ErrorCode)
            /**
             * Besides the raw JSON, the success callback hands back the userID and tokenDbo that
             * later calls such as uploads and results take as arguments.
             */
            fun onNewTransactionFinish(jsonResponse: String, userID: String, tokenDbo: String)
            fun onNewDeviceError(errorCode: ErrorCode)
            fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String)
            fun onUploadFileError(errorCode: ErrorCode)
            fun onUploadFileFinish(jsonResponse: String)
            fun onUpdateProgressUploadFile(percentage: Int)
            fun onUploadAndCheckFileError(errorCode: ErrorCode)
            fun onUploadAndCheckFileFinish(jsonResponse: String)
            fun onUpdateProgressUploadAndCheckFile(percentage: Int)
            fun onResultsError(errorCode: ErrorCode)
            fun onResults(jsonResponse: String)
        }

        fun newTransaction(newTransactionRequest: NewTransactionRequest)
        fun newDevice(tokenDob: String)
        fun uploadFile(type: String, dataInBase64: String, userID: String, tokenAuth: String)
        fun uploadAndCheckFile(type: String, dataInBase64: String, identifiers: ArrayList<String>, userID: String, tokenAuth: String)
        fun results(userID: String)
    }

    interface Presenter {
        /**
         * Each method takes the listener that must receive that operation's outcome, so a caller
         * can pass a different listener per operation.
         */
        fun newTransaction(listener: View.NewTransactionListener, transactionRequest: NewTransactionRequest)
        fun newDevice(listener: View.NewDeviceListener, tokenDob: String)
        fun uploadFile(listener: View.UploadFileListener, type: String, dataInBase64: String, userID: String, tokenAuth: String)
        fun uploadAndCheckFile(listener: View.UploadAndCheckFileListener, type: String, dataInBase64: String, identifiers: ArrayList<String>, userID: String, tokenAuth: String)
        fun results(listener: View.ResultsListener, userID: String)
    }

    /**
     * Listeners implemented by the caller. The two upload listeners add a reset call made before a
     * fresh upload starts and a progress update made while it runs.
     */
    interface View {
        interface NewTransactionListener {
            fun onNewTransactionOk(jsonResponse: String, userID: String, tokenDbo: String)
            fun onNewTransactionError(errorCode: ErrorCode)
        }

        interface NewDeviceListener {
            fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String)
            fun onNewDeviceError(errorCode: ErrorCode)
        }

        interface UploadFileListener {
            fun onResetProgressUploadFile()
            fun updateProgressUploadFile(percentage: Int)
            fun onUploadFileFinish(jsonResponse: String)
            fun onUploadFileError(errorCode: ErrorCode)
        }

        interface UploadAndCheckFileListener {
            fun onResetProgressUploadAndCheckFile()
            fun updateProgressUploadAndCheckFile(percentage: Int)
            fun onUploadAndCheckFileFinish(jsonResponse: String)
            fun onUploadAndCheckFileError(errorCode: ErrorCode)
        }

        interface ResultsListener {
            fun onResultsError(errorCode: ErrorCode)
            fun onResults(jsonResponse: String)
        }
    }

}
