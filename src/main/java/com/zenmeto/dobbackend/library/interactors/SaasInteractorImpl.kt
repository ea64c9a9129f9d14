/*
 * Starts one server operation per request and relays every result, error and progress callback
 * from those operations to the single listener given at construction. Each request method builds a
 * fresh operation object, with itself as callback target and the shared dataConexion, then calls
 * startOperation; no operation is kept or reused. Callbacks reach the listener on whatever thread
 * the operation calls them from, since nothing here switches threads.
 */
package com.zenmeto.dobbackend.library.interactors

import com.zenmeto.dobbackend.library.SaasContractor
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import com.zenmeto.dobbackend.library.interactors.operations.newdevice.NewDeviceOperationImpThread
import com.zenmeto.dobbackend.library.interactors.operations.newdevice.NewDeviceOperationThread
import com.zenmeto.dobbackend.library.interactors.operations.newtransaction.NewTransactionOperationThread
import com.zenmeto.dobbackend.library.interactors.operations.newtransaction.NewTransactionOperationThreadImp
import com.zenmeto.dobbackend.library.interactors.operations.resultsoperation.ResultsOperationThread
import com.zenmeto.dobbackend.library.interactors.operations.resultsoperation.ResultsOperationThreadImp
import com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperationThread
import com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperationThreadImp
import com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperationThread
import com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperationThreadImp

import java.util.ArrayList

class SaasInteractorImpl
/**
 * Constructor
 * @param listener listener.
 * @param dataConexion dataConexion.
 */
(private val listener: SaasContractor.Interactor.SaasInteractorListener, private val dataConexion: DataConexion) : SaasContractor.Interactor, NewTransactionOperationThread.listener, NewDeviceOperationThread.listener, UploadDataOperationThread.listener, UploadAndCheckOperationThread.listener, ResultsOperationThread.listener {

    // A new operation per call means two calls in a row start two independent requests; nothing
    // here serializes or deduplicates them.
    override fun newTransaction(newTransactionRequest: NewTransactionRequest) {
        val newTransactionOperation = NewTransactionOperationThreadImp(this, newTransactionRequest, dataConexion)
        newTransactionOperation.startOperation()
    }

    override fun newDevice(tokenDob: String) {
        val newDeviceOperation = NewDeviceOperationImpThread(this, dataConexion, tokenDob)
        newDeviceOperation.startOperation()
    }

    // The argument order differs from this method's: dataConexion sits between the payload and
    // userID in the operation's constructor.
    override fun uploadFile(type: String, dataInBase64: String, userID: String, tokenAuth: String) {
        val uploadDataOperation = UploadDataOperationThreadImp(this, type, dataInBase64, dataConexion, userID, tokenAuth)
        uploadDataOperation.startOperation()
    }

    override fun uploadAndCheckFile(type: String, dataInBase64: String, identifiers: ArrayList<String>, userID: String, tokenAuth: String) {
        // identifiers is passed last, after tokenAuth, unlike the parameter order here.
        val uploadAndCheckOperation = UploadAndCheckOperationThreadImp(this, type, dataInBase64, dataConexion, userID, tokenAuth, identifiers)
        uploadAndCheckOperation.startOperation()
    }

    // Results need only userID; no auth token is passed, unlike the upload calls.
    override fun results(userID: String) {
        val resultsOperation = ResultsOperationThreadImp(this, dataConexion, userID)
        resultsOperation.startOperation()
    }

    // tokenAuth is handed on unchanged alongside the raw JSON reply.
    override fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String) {
        listener.onNewDeviceFinish(jsonResponse, tokenAuth)
    }

    override fun onNewDeviceError(errorCode: ErrorCode) {
        listener.onNewDeviceError(errorCode)
    }

    override fun onUploadFileFinish(jsonResponse: String) {
        listener.onUploadFileFinish(jsonResponse)
    }

    override fun onUploadFileError(errorCode: ErrorCode) {
        listener.onUploadFileError(errorCode)
    }

    // Progress values are forwarded as received; no range check or clamping happens here.
    override fun onUpdateProgressUploadFile(percentage: Int) {
        listener.onUpdateProgressUploadFile(percentage)
    }

    // This is a separate progress callback from uploadFile's, so the listener can tell the two
    // upload kinds apart.
    override fun onUpdateProgressUploadAndCheckFile(percentage: Int) {
        listener.onUpdateProgressUploadAndCheckFile(percentage)
    }

    override fun onUploadAndCheckFileFinish(jsonResponse: String) {
        listener.onUploadAndCheckFileFinish(jsonResponse)
    }

    override fun onUploadAndCheckFileError(errorCode: ErrorCode) {
        listener.onUploadAndCheckFileError(errorCode)
    }

    // The raw JSON text is forwarded unparsed; interpreting it is left to the listener.
    override fun onResults(jsonResponse: String) {
        listener.onResults(jsonResponse)
    }

    override fun onResultsError(errorCode: ErrorCode) {
        listener.onResultsError(errorCode)
    }

    // Parameters are reordered: the operation reports userId, tokenDob, jsonResponse, but the
    // listener expects jsonResponse first, then userId and tokenDob.
    override fun onNewTransactionFinish(userId: String, tokenDob: String, jsonResponse: String) {
        listener.onNewTransactionFinish(jsonResponse, userId, tokenDob)
    }

    // Only the error code reaches the listener; the jsonResponse from the failed call is discarded
    // here.
    override fun onNewTransactionError(errorCode: ErrorCode, jsonResponse: String) {
        listener.onNewTransactionError(errorCode)
    }

    companion object {

        // Atributos
        private val TAG = "SaasInteractorImpl"
    }
}
