/*
 * Passes each caller request on to the interactor, stores the caller's listener for that
 * operation, and retries failed requests before reporting the failure. One countError counter is
 * shared by all operations and is reset when a new request starts. Retries are scheduled with
 * Handler.postDelayed, waiting 4000 ms for NO_INTERNET_CONNECTION and DELAY_RETRY_MILLIS
 * otherwise. Upload progress ticks from the interactor are wrapped in Messages and delivered on
 * the main looper, and they are dropped while an upload is being retried.
 */
package com.zenmeto.dobbackend.library

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import com.zenmeto.dobbackend.library.interactors.SaasInteractorImpl

import java.util.ArrayList
import java.util.concurrent.Semaphore

class SaasPresenterImp(private val dataConexion: DataConexion) : SaasContractor.Presenter, SaasContractor.Interactor.SaasInteractorListener {

    private companion object {
        const val TAG = "SaasPresenterImp"
        /**
         * Attempts per operation before the error reaches the listener. With countError reset to
         * 0, errors one and two schedule retries and the third is reported (3 < 3 is false), so
         * there are three attempts in all; results uses its own limit of 10.
         */
        const val COUNT_ERROR_MAX = 3
        const val DELAY_RETRY_MILLIS = 2000 //2seconds
    }

    /**
     * Kept from the latest request so that a delayed retry can resend it.
     */
    private var userID: String? = null
    private var tokenDob: String? = null
    private var tokenAuth: String? = null
    /**
     * Failure count shared by every operation. newTransaction, newDevice and results reset it on
     * each call, while the upload methods reset it only when no upload is pending.
     */
    internal var countError = 0
    private var totalDocs = 0
    private val currentDocIndex = 1
    /**
     * Set only by a retry of uploadFile, and cleared only when uploadFile finishes or runs out of
     * retries. While it is true, both upload methods skip the reset call and both progress paths
     * drop ticks.
     */
    private var isRetrying = false

    //region Interactor
    internal val saasInteractor: SaasContractor.Interactor = SaasInteractorImpl(this, dataConexion)
    //endregion

    //region vars
    private var uploadFileListener: SaasContractor.View.UploadFileListener? = null
    private var uploadAndCheckFileListener: SaasContractor.View.UploadAndCheckFileListener? = null
    private var resultListener: SaasContractor.View.ResultsListener? = null
    private var newTransactionListener: SaasContractor.View.NewTransactionListener? = null
    private var newDeviceListener: SaasContractor.View.NewDeviceListener? = null
    //endregion

    private var updateProgressUploadFileHandler: UpdateProgressUploadFileHandler? = null
    /**
     * Recreated by each upload call with the listener current at that time, so the progress
     * callbacks need the matching upload method to have run first.
     */
    private var updateProgressUploadAndCheckFileHandler: UpdateProgressUploadAndCheckFileHandler? = null
    //newTransaction
    internal var newTransactionRequest: NewTransactionRequest? = null

    /**
     * Payload of the upload in flight. Both being null means no upload is pending, which is how
     * the upload methods tell a fresh call from a retry.
     */
    private var lastSentType: String? = null
    private var lastDataSentInBase64: String? = null


    //region methods
    override fun newTransaction(newTransactionListener: SaasContractor.View.NewTransactionListener, newTransactionRequest: NewTransactionRequest) {
        this.newTransactionListener = newTransactionListener
        this.countError = 0
        this.newTransactionRequest = newTransactionRequest
        this.saasInteractor.newTransaction(newTransactionRequest)
    }

    override fun newDevice(listener: SaasContractor.View.NewDeviceListener, tokenDob: String) {
        this.newDeviceListener = listener
        this.countError = 0
        this.tokenDob = tokenDob
        saasInteractor.newDevice(tokenDob)
    }

    override fun uploadFile(listener: SaasContractor.View.UploadFileListener, type: String, dataInBase64: String, userID: String, tokenAuth: String) {
        this.uploadFileListener = listener
        this.userID = userID
        this.tokenAuth = tokenAuth

        this.updateProgressUploadFileHandler = UpdateProgressUploadFileHandler(this.uploadFileListener)

        // Reset only for a fresh upload. A retry passes through here with the pending payload
        // still set, so the failure count keeps growing toward COUNT_ERROR_MAX.
        if (lastSentType == null && lastDataSentInBase64 == null) {
            this.countError = 0
        }

        // On a retry, the listener's progress is left as it is rather than reset.
        if (!isRetrying) {
            this.uploadFileListener!!.onResetProgressUploadFile()
        }

        lastSentType = type
        lastDataSentInBase64 = dataInBase64

        saasInteractor.uploadFile(type, dataInBase64, userID, tokenAuth)
    }

    override fun uploadAndCheckFile(listener: SaasContractor.View.UploadAndCheckFileListener, type: String, dataInBase64: String, identifiers: ArrayList<String>, userID: String, tokenAuth: String) {
        this.uploadAndCheckFileListener = listener
        this.updateProgressUploadAndCheckFileHandler = UpdateProgressUploadAndCheckFileHandler(this.uploadAndCheckFileListener)

        // Uses the same pending-payload fields as uploadFile, so both upload kinds share one
        // record of what is in flight.
        if (lastSentType == null && lastDataSentInBase64 == null) {
            this.countError = 0
        }

        if (!isRetrying) {
            this.uploadAndCheckFileListener!!.onResetProgressUploadAndCheckFile()
        }

        lastSentType = type
        lastDataSentInBase64 = dataInBase64

        saasInteractor.uploadAndCheckFile(type, dataInBase64, identifiers, userID, tokenAuth)
    }

    override fun results(listener: SaasContractor.View.ResultsListener, userID: String) {
        this.resultListener = listener
        this.countError = 0
        this.userID = userID
        saasInteractor.results(userID)
    }

    //endregion

    //region interactor events
    override fun onNewTransactionFinish(jsonResponse: String, userID: String, tokenDbo: String) {
        newTransactionListener!!.onNewTransactionOk(jsonResponse, userID, tokenDbo)
    }

    override fun onNewTransactionError(errorCode: ErrorCode) {
        // Handler() binds to the calling thread's Looper, so this callback must arrive on a looper
        // thread; the count and the decision run in a posted task rather than inline.
        Handler().post {
            countError++
            if (countError < COUNT_ERROR_MAX) {
                // Example: the first failure makes countError 1 and resends the stored request
                // after 2000 ms, or after 4000 ms when there is no connection.
                Handler().postDelayed({
                    saasInteractor.newTransaction(newTransactionRequest!!)
                }, if (errorCode.code == ErrorCode.NO_INTERNET_CONNECTION) 4000 else DELAY_RETRY_MILLIS.toLong()
                )
            } else {
                newTransactionListener!!.onNewTransactionError(errorCode)
            }
        }

    }

    override fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String) {
        // Any exception from the listener, including one from a missing listener, is caught and
        // dropped.
        try {
            newDeviceListener!!.onNewDeviceFinish(jsonResponse, tokenAuth)
        } catch (e: Exception) {
        }
    }

    override fun onNewDeviceError(errorCode: ErrorCode) {
        countError++
        if (countError < COUNT_ERROR_MAX && errorCode.code != ErrorCode.WRONG_TOKEN_CODE) {
            Handler().postDelayed({
                        saasInteractor.newDevice(tokenDob!!)
                }, if (errorCode.code == ErrorCode.NO_INTERNET_CONNECTION) 4000 else DELAY_RETRY_MILLIS.toLong() )
        } else {
            newDeviceListener!!.onNewDeviceError(errorCode)
        }
    }

    override fun onUploadFileFinish(jsonResponse: String) {
        // Clearing the pending payload marks the next uploadFile call as fresh, so that call will
        // reset countError and the listener's progress.
        isRetrying = false
        lastSentType = null
        lastDataSentInBase64 = null
        uploadFileListener!!.onUploadFileFinish(jsonResponse)
    }

    override fun onUploadAndCheckFileFinish(jsonResponse: String) {
        lastSentType = null
        lastDataSentInBase64 = null
        uploadAndCheckFileListener!!.onUploadAndCheckFileFinish(jsonResponse)
    }

    override fun onUploadFileError(errorCode: ErrorCode) {
        countError++
        if (countError < COUNT_ERROR_MAX) {
            Handler().postDelayed({
                // Set before calling uploadFile so that the call keeps the counter, skips the
                // progress reset, and has the resent upload's ticks dropped.
                isRetrying = true
                uploadFile(uploadFileListener!!, lastSentType!!, lastDataSentInBase64!!, userID!!, tokenAuth!!)
            }, if (errorCode.code == ErrorCode.NO_INTERNET_CONNECTION) 4000 else DELAY_RETRY_MILLIS.toLong()
            )
        } else {
            // On final failure the retry state is cleared so that the next upload starts fresh.
            isRetrying = false
            lastSentType = null
            lastDataSentInBase64 = null
            uploadFileListener!!.onUploadFileError(errorCode)
        }

    }

    /**
     * There is no retry here: the first error is reported and the pending payload is cleared.
     */
    override fun onUploadAndCheckFileError(errorCode: ErrorCode) {
        lastSentType = null
        lastDataSentInBase64 = null
        uploadAndCheckFileListener!!.onUploadAndCheckFileError(errorCode)
    }

    override fun onResults(jsonResponse: String) {
        resultListener!!.onResults(jsonResponse)
    }

    override fun onResultsError(errorCode: ErrorCode) {
        countError++
        if (countError < 10) {
            Handler().postDelayed({
                saasInteractor.results(userID!!)
            }, if (errorCode.code == ErrorCode.NO_INTERNET_CONNECTION) 4000 else DELAY_RETRY_MILLIS.toLong() )
        } else {
            resultListener!!.onResultsError(errorCode)
        }
    }

    override fun onUpdateProgressUploadFile(ticks: Int) {
        // The tick count travels in a Bundle under TICK_KEY and is read back in handleMessage on
        // the main thread.
        val msg = Message()
        msg.what = UpdateProgressUploadFileHandler.TICK_MSG
        val bundle = Bundle()
        bundle.putInt(UpdateProgressUploadFileHandler.TICK_KEY, ticks)
        msg.data = bundle
        if (!isRetrying) {
            this.updateProgressUploadFileHandler!!.sendMessage(msg)
        }
    }

    override fun onUpdateProgressUploadAndCheckFile(ticks: Int) {
        val msg = Message()
        msg.what = UpdateProgressUploadAndCheckFileHandler.TICK_MSG
        val bundle = Bundle()
        bundle.putInt(UpdateProgressUploadAndCheckFileHandler.TICK_KEY, ticks)
        msg.data = bundle
        if (!isRetrying) {
            this.updateProgressUploadAndCheckFileHandler!!.sendMessage(msg)
        }
    }
    //endregion

    //region Class UpdateProgressHandler
    // <editor-fold defaultstate="collapsed" desc="Class UpdateProgressHandler">
    private class UpdateProgressUploadFileHandler (private val uploadFileListener: SaasContractor.View.UploadFileListener?) : Handler(Looper.getMainLooper()) {

        private val TAG = UpdateProgressUploadFileHandler::class.java.simpleName

        companion object {
            const val TICK_KEY = "tick"
            const val TICK_MSG = 0
        }

        /**
         * Holds a single permit, taken only around the listener call; if acquire is interrupted,
         * that tick is skipped.
         */
        private val semSync = Semaphore(1)

        override fun handleMessage( msg: Message ) {

            if (msg.what == TICK_MSG) {
                try {
                    semSync.acquire()
                    val ticks = msg.data.getInt(TICK_KEY)
                    uploadFileListener?.updateProgressUploadFile(ticks)
                    semSync.release()
                } catch (e: InterruptedException) {
                }

            }
        }
    }

    /**
     * Delivers ticks the same way as the plain upload handler, but to the upload-and-check
     * listener.
     */
    private class UpdateProgressUploadAndCheckFileHandler (private val progressListener: SaasContractor.View.UploadAndCheckFileListener?) : Handler(Looper.getMainLooper()) {

        private val TAG = UpdateProgressUploadAndCheckFileHandler::class.java.simpleName

        companion object {
            const val TICK_KEY = "tick"
            const val TICK_MSG = 0
        }

        private val semSync = Semaphore(1)

        override fun handleMessage( msg: Message ) {

            if (msg.what == TICK_MSG) {
                try {
                    semSync.acquire()
                    val ticks = msg.data.getInt(TICK_KEY)
                    progressListener?.updateProgressUploadAndCheckFile(ticks)
                    semSync.release()
                } catch (e: InterruptedException) {
                }

            }
        }
    }
    // </editor-fold>
    //endregion
}
