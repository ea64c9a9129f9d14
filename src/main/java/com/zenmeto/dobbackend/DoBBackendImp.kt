/*
 * Implements DoBBackend by building a DataConexion from the chosen environment and bearer, handing
 * it to a SaasPresenterImp, and acting as that presenter's view. Each request method stores its
 * listener in a per-kind field and calls the presenter with this object. The presenter's callbacks
 * arrive through the SaasContractor.View methods here, which forward the same arguments to the
 * stored listener. A request method must therefore run before its callbacks, and only one listener
 * per request kind is held at a time.
 */
package com.zenmeto.dobbackend

import com.zenmeto.dobbackend.DoBBackend.Environment
import com.zenmeto.dobbackend.DoBBackend.TypeFile
import com.zenmeto.dobbackend.library.SaasContractor
import com.zenmeto.dobbackend.library.SaasPresenterImp
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest

import java.util.ArrayList

/**
 * Implementation of [DoBBackend].
 * Init method returns the interface.
 */
class DoBBackendImp private constructor(environment: DoBBackend.Environment, clientId: String, bearer: String) : DoBBackend,
    SaasContractor.View.NewTransactionListener,
    SaasContractor.View.NewDeviceListener,
    SaasContractor.View.ResultsListener,
    SaasContractor.View.UploadAndCheckFileListener,
    SaasContractor.View.UploadFileListener {

    companion object {
        /**
         * Init the object
         * @param environment Environment set
         * @param bearer Authorization key
         * @return [DoBBackend] interface
         */
        fun init(environment: Environment, bearer: String): DoBBackend {
            // The constructor is private, so this is the only way to get an instance; the client
            // id is always passed empty here.
            return DoBBackendImp(environment, "", bearer)
        }
    }

    // region Variables

    private lateinit var resultsListener: DoBBackend.DoBBackendListener.ResultsListener
    /**
     * Each listener field is set by the matching request method. A callback reaching its field
     * before that throws UninitializedPropertyAccessException, and a later request of the same
     * kind overwrites the listener that earlier ones would report to.
     */
    private lateinit var newTransactionListener: DoBBackend.DoBBackendListener.NewTransactionListener
    private lateinit var newDeviceListener: DoBBackend.DoBBackendListener.NewDeviceListener

    private lateinit var uploadFileListener: DoBBackend.DoBBackendListener.UploadFileListener
    private lateinit var uploadAndCheckFileListener: DoBBackend.DoBBackendListener.UploadAndCheckFileListener

    /**
     * One-to-one mapping between the public and the connection-level environment enums; the when
     * is exhaustive, so adding a DoBBackend.Environment constant without a branch fails to
     * compile.
     */
    private val dataConexionEnviroment: DataConexion.Environment = when (environment) {
        Environment.PRE -> DataConexion.Environment.PRE
        Environment.PRO -> DataConexion.Environment.PRO
        Environment.DEMO -> DataConexion.Environment.DEMO
        Environment.API -> DataConexion.Environment.API
        Environment.DES -> DataConexion.Environment.DES
    }
    private val dataConexion =
        DataConexion(dataConexionEnviroment, clientId, bearer)
    /**
     * Built once per instance from the property initialisers above, which run in declaration
     * order, so dataConexion exists before the presenter receives it.
     */
    private val saasPresenter: SaasContractor.Presenter = SaasPresenterImp(dataConexion)
    // endregion

    // region Methods

    override fun newTransaction(
        listener: DoBBackend.DoBBackendListener.NewTransactionListener,
        transactionRequest: NewTransactionRequest
    ) {
        newTransactionListener = listener
        // Passing this makes the presenter report back through onNewTransactionOk or
        // onNewTransactionError below.
        saasPresenter.newTransaction(this, transactionRequest)
    }

    override fun newDevice(listener: DoBBackend.DoBBackendListener.NewDeviceListener, tokenDbo: String) {
        newDeviceListener = listener
        // The outcome returns through onNewDeviceFinish or onNewDeviceError below.
        saasPresenter.newDevice(this, tokenDbo)
    }

    override fun uploadFile(
        listener: DoBBackend.DoBBackendListener.UploadFileListener,
        typeFile: DoBBackend.TypeFile,
        dataInBase64: String,
        userID: String,
        tokenAuth: String
    ) {
        uploadFileListener = listener
        // The enum is turned into its string key here, so the presenter receives a string rather
        // than the TypeFile value.
        saasPresenter.uploadFile(this, convertTypeFileToString(typeFile), dataInBase64, userID, tokenAuth)
    }

    override fun uploadAndCheckFile(
        listener: DoBBackend.DoBBackendListener.UploadAndCheckFileListener,
        typeFile: DoBBackend.TypeFile,
        dataInBase64: String, identifiers: ArrayList<String>,
        userID: String,
        tokenAuth: String
    ) {
        uploadAndCheckFileListener = listener
        saasPresenter.uploadAndCheckFile(
            this, convertTypeFileToString(typeFile), dataInBase64, identifiers, userID, tokenAuth
        )
    }

    override fun results(
        listener: DoBBackend.DoBBackendListener.ResultsListener,
        userID: String
    ) {
        resultsListener = listener
        // The presenter reports the outcome through onResults or onResultsError below.
        saasPresenter.results(this, userID)
    }

    /**
     * Each callback from here on forwards its arguments unchanged to the listener stored by the
     * matching request method.
     */
    override fun onNewTransactionOk(jsonResponse: String, userID: String, tokenDbo: String) {
        newTransactionListener.onNewTransactionOk(jsonResponse, userID, tokenDbo)
    }

    override fun onNewTransactionError(errorCode: ErrorCode) {
        newTransactionListener.onNewTransactionError(errorCode)
    }

    override fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String) {
        newDeviceListener.onNewDeviceFinish(jsonResponse, tokenAuth)
    }

    override fun onNewDeviceError(errorCode: ErrorCode) {
        newDeviceListener.onNewDeviceError(errorCode)
    }

    override fun onUploadFileError(errorCode: ErrorCode) {
        uploadFileListener.onUploadFileError(errorCode)
    }

    override fun onUploadFileFinish(jsonResponse: String) {
        uploadFileListener.onUploadFileFinish(jsonResponse)
    }

    override fun updateProgressUploadFile(percentage: Int) {
        uploadFileListener.updateProgressUploadFile(percentage)
    }

    override fun onResetProgressUploadFile() {
        uploadFileListener.onResetProgressUploadFile()
    }

    override fun onResetProgressUploadAndCheckFile() {
        uploadAndCheckFileListener.onResetProgressUploadAndCheckFile()
    }

    /**
     * The presenter's value, named ticks here, is forwarded as the listener's percentage without
     * scaling.
     */
    override fun updateProgressUploadAndCheckFile(ticks: Int) {
        uploadAndCheckFileListener.updateProgressUploadAndCheckFile(ticks)
    }

    override fun onUploadAndCheckFileFinish(jsonResponse: String) {
        uploadAndCheckFileListener.onUploadAndCheckFileFinish(jsonResponse)
    }

    override fun onUploadAndCheckFileError(errorCode: ErrorCode) {
        uploadAndCheckFileListener.onUploadAndCheckFileError(errorCode)
    }

    override fun onResultsError(errorCode: ErrorCode) {
        resultsListener.onResultsError(errorCode)
    }

    override fun onResults(jsonResponse: String) {
        resultsListener.onResults(jsonResponse)
    }

    /**
     * Example: TYPE_FILE_BACK yields "img_doc_reverse"; the else branch is reached only by
     * UNKNOWN, giving "unknown".
     */
    private fun convertTypeFileToString(typeFile: TypeFile): String = when (typeFile) {
        TypeFile.TYPE_FILE_SELFIE -> "img_selfie"
        TypeFile.TYPE_FILE_FRONT -> "img_doc_front"
        TypeFile.TYPE_FILE_BACK -> "img_doc_reverse"
        TypeFile.TYPE_FILE_PASSPORT -> "img_passport"
        TypeFile.TYPE_FILE_VIDEO_SELFIE -> "video_selfie"
        TypeFile.TYPE_FILE_DATA_NFC -> "data_nfc"
        TypeFile.TYPE_FILE_DATA_MRZ -> "mrz_data"
        TypeFile.TYPE_CERTIFICATE -> "img_eu_residence_certificate"
        else -> {
            "unknown"
        }
    }

    // endregion
}
