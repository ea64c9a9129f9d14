/*
 * Runs the NFC chip-reading step of the onboarding flow in a single activity. It collects BAC data
 * (document number, birth date, expiry date) from the step data or an earlier MRZ result, shows an
 * instructions fragment and starts a timeout timer. When a tag is detected it swaps in a reader
 * fragment and stops the timer. A successful read is uploaded as Base64 JSON to the backend, and
 * the response is routed to the next step. The readInProgress and saveInstance flags, shared by
 * the tag callbacks, lifecycle methods and fragment loaders, block duplicate reads and fragment
 * loads after state is saved.
 */
package com.zenmeto.onboarding.nfc.view.activities

import android.app.AlertDialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.view.View

import com.zenmeto.R
import com.zenmeto.dobbackend.DoBBackend
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.nfc.ObNFCStep
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError
import com.zenmeto.onboarding.commons.presenter.ObTimerTask
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.nfc.NFCResultListener
import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCDataRequest
import com.zenmeto.onboarding.nfc.entity.NFCErrorCode
import com.zenmeto.onboarding.nfc.entity.NFCInstructionsMode
import com.zenmeto.onboarding.nfc.entity.NFCUtils
import com.zenmeto.onboarding.nfc.view.fragments.NfcInstructionsFragment
import com.zenmeto.onboarding.nfc.view.fragments.NfcReaderFragment
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

import java.util.Timer

import org.json.JSONObject
import org.spongycastle.jce.provider.BouncyCastleProvider

import java.security.Security

/**
 * Receives three callback streams: timer ticks and expiry, chip read outcome from the reader
 * fragment, and upload outcome from the backend.
 */
class NFCIcaoActivity : ObBaseActivity(),
        ObTimerTask.TimerTaskListener,
        NFCResultListener,
        DoBBackend.DoBBackendListener.UploadFileListener {

    /**
     * Set only by initLayout; onResume uses it to choose between building the layout and just
     * restarting the timeout.
     */
    private var isLayoutInit = false
    /**
     * True from onSaveInstanceState until the next onResume; while true, showInstructions and
     * showReaderFragment load no fragment.
     */
    private var saveInstance = false

    /**
     * Filled in onCreate from the intent extra; the non-null cast there throws if the extra is
     * missing.
     */
    private lateinit var nfcStepDataObject: ObNFCStep.NFCStepDataObject

    private var obStepType: ObStep.ObStepType? = null
    /**
     * Read once when the activity is constructed; when null, no START, UPLOADED, ERROR_UPLOAD_FILE
     * or END status is reported.
     */
    private val obStatusChanged: ObStatusChanged? = ObCore.obStatusChanged

    private var nfcReaderFragment: NfcReaderFragment? = null
    private lateinit var nfcInstructionsFragment: NfcInstructionsFragment

    private lateinit var mNfcUtils: NFCUtils

    /**
     * An empty string marks a missing value; startNFC ends the step if any of the three BAC fields
     * is empty.
     */
    private var documentNumber:String = ""
    private var dateOfExpiry:String? = ""
    private var dateOfBirth:String? = ""

    /**
     * Rebuilt on every startNFC call and handed to each new reader fragment.
     */
    private var nfcbacKey: NFCBACKey? = null
    /**
     * Cleared by initLayout and onNFCFailed, set by tag discovery and goForward; it also picks
     * which screen onNFCSuccess and onUploadFileError close.
     */
    private var readInProgress = false // Indica si está leyendo el NFC.

    private val obRouter = ObRouter()

    // Timer to detect timeout.
    private var detectionTimer: Timer? = null
    private lateinit var obTimerTask: ObTimerTask
    /**
     * Backend response stored by onUploadFileFinish and forwarded by executeCurrent; still null if
     * executeCurrent runs before an upload finishes.
     */
    var jsonResponseNfc: String? = null

    private lateinit var speechSynthesizer: SpeechSynthesizer
    /**
     * Posts the delayed voice prompt and the retry transition; onDestroy removes all of its
     * pending callbacks.
     */
    private val speechHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_icao)

        // Steps Data Object
        nfcStepDataObject =
                intent.extras?.get(NFC_STEP_DATOBJECT) as ObNFCStep.NFCStepDataObject
        obStepType = ObStep.ObStepType.getFromValue(nfcStepDataObject.stepTypeValue)

        speechSynthesizer = SpeechSynthesizer(this)

        // Step-provided data wins. Otherwise the MRZ result of a previous step is used. Only
        // documentNumber is checked here, so null dates become "". If neither source exists, all
        // three fields stay "" and startNFC ends the step with NFC_EMPTY_BAC.
        if (intent.extras != null && nfcStepDataObject.documentNumber != null) {
            // BAC data received with the step.
            documentNumber = nfcStepDataObject.documentNumber ?: ""
            dateOfBirth = nfcStepDataObject.dateOfBirth ?: ""
            dateOfExpiry = nfcStepDataObject.dateOfExpiry ?: ""
        } else if (ObCore.mrzData != null) {
            // Get MRZ data result if it has been filled on previous steps.
            documentNumber = ObCore.mrzData!!.documentNumber ?: ""
            dateOfBirth = ObCore.mrzData!!.dateOfBirthFormatted
            dateOfExpiry = ObCore.mrzData!!.dateOfExpiryFormatted
        }

        // Already starts the timer through showInstructions. The first onResume then calls
        // startTimer again, which cancels the running timer, so the countdown restarts rather than
        // doubling.
        initLayout()

        // Initialize NFC
        mNfcUtils = NFCUtils(this)
    }

    /**
     * Runs on every onStart, so returning from the settings screen reports START again.
     */
    override fun onStart() {
        super.onStart()
        if (obStatusChanged != null) {
            obStatusChanged.onStatusChanged(
                    ObStatusInfo(
                            obStepType,
                            ObStatusInfo.State.START
                    )
            )
        }
    }

    /**
     * Each resume re-runs startNFC. After the user enables NFC in settings, the dispatch is set up
     * here. The timeout restarts only while no chip read is running.
     */
    override fun onResume() {
        super.onResume()
        saveInstance = false
        if (!isLayoutInit) {
            initLayout()
        } else if (!readInProgress) {
            startTimer()
        }
        startNFC()
    }

    /**
     * Initialize NFC
     */
    private fun startNFC() {
        if (NFCUtils.isNfcAvailable(this)) {
            if (NFCUtils.isNfcEnabled(this)) {
                // BAC data is incomplete
                if (dateOfExpiry == "" || dateOfBirth == "" || documentNumber == "") {
                    // Closes the instructions screen and reports the empty-BAC error before
                    // finishing, so no reader dispatch is enabled.
                    obCore.obBAM!!.finish(ObScreen.NFC_INSTRUCTIONS)
                    obRouter.error(ObStepResultError(ObErrorCode.NFC_EMPTY_BAC.value()))
                    finish()
                    return
                }

                nfcbacKey = NFCBACKey(documentNumber, dateOfBirth!!, dateOfExpiry!!)

                // Either this callback or onNewIntent can deliver a tag. The readInProgress check
                // lets only the first tag through until the flag is cleared.
                mNfcUtils.enableDispatch(object : NfcAdapter.ReaderCallback {
                    override fun onTagDiscovered(tag: Tag) {
                        if (!readInProgress) {
                            readInProgress = true
                            showReaderFragment(tag)
                        }
                    }
                })

                // Queued 3000 ms after every startNFC call, including each retry from onNFCFailed.
                speechHandler.postDelayed({ speechSynthesizer.speech(SpeechSynthesizer.VoiceStep.NFC) }, 3000)
            } else {
                showNfcNotEnableDialog()
            }
        } else {
            showNfcNotAvailableAlertDialog()
        }
    }

    /**
     * Stop NFC scanner
     */
    private fun stopNFC() {
        mNfcUtils.disableDispatch()
    }

    /**
     * Dialog to inform about NFC is not available
     */
    private fun showNfcNotAvailableAlertDialog() {
        // Not cancellable, so the button is the only way out; it skips NFC by routing to the next
        // step with a null result and false.
        ObCore.obBAM!!.addEvent(ObEvents.NFC_NOT_FOUND)

        val dialog = AlertDialog.Builder(this)
                .setTitle(nfcStepDataObject.stylesStringsObNFCStep!!.nfcNotAvailableInstructionsDescription)
                .setMessage(nfcStepDataObject.stylesStringsObNFCStep!!.nfcNotAvailableInstructionsDescription1)
                .setPositiveButton(nfcStepDataObject.stylesStringsObNFCStep!!.nfcNotAvailableInstructionsDescription2) { _, _ ->
                    ObCore.obBAM!!.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.NFC_NOT_AVAILABLE_BUTTON.type(), false)
                    ObCore.obBAM!!.finish(ObScreen.NFC_INSTRUCTIONS)
                    obRouter.next(null, false, ObStep.ObStepType.NFC, null)
                    finish()
                }
                .create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Dialog to inform about NFC is not enabled
     */
    private fun showNfcNotEnableDialog() {
        // The button only opens wireless settings without finishing; onResume on return runs
        // startNFC again.
        val dialog = AlertDialog.Builder(this)
                .setTitle(nfcStepDataObject.stylesStringsObNFCStep!!.settingsNfcInstructionsTitle)
                .setMessage(nfcStepDataObject.stylesStringsObNFCStep!!.settingsNfcInstructionsDescription)
                .setPositiveButton(nfcStepDataObject.stylesStringsObNFCStep!!.settingsNfcInstructionsButton) { _, _ ->
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
                .create()
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstance = true
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Tags delivered as intents get the same first-tag-wins guard as the reader callback.
        if (intent.action == NfcAdapter.ACTION_TAG_DISCOVERED || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            // if read not in progress and new tag found,
            // we retrieve the data of the card, and avoid duplicate reading of the NFC chip
            if (tag != null && !readInProgress) {
                readInProgress = true
                showReaderFragment(tag)
            } // else read in progress, so ignore new tag detected
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the timeout while the activity is hidden; onResume restarts it unless a read is
        // running.
        stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        speechHandler.removeCallbacksAndMessages(null)
        speechSynthesizer.release()
        stopTimer()
    }

    /**
     * Initialize layout
     */
    private fun initLayout() {
        isLayoutInit = true

        // Determine instructions mode to open
        val mode: NFCInstructionsMode
        // TD1 MRZ (ID card) selects card instructions; every other MRZ type gets passport
        // instructions.
        if (OBConfig.mrzType == MRZTypes.TD1) {
            // NFC card
            mode = NFCInstructionsMode.ID
        } else {
            // NFC passport
            mode = NFCInstructionsMode.PASSPORT
        }

        // Inflate new layout
        nfcInstructionsFragment = NfcInstructionsFragment.newInstance(mode)

        findViewById<View>(R.id.primary_toolbar_layout).visibility = View.VISIBLE

        // Must be cleared before showInstructions, which does nothing while a read is marked in
        // progress.
        readInProgress = false
        showInstructions()
    }

    /**
     * Show fragment with instructions
     */
    private fun showInstructions() {
        // Opens the instructions screen on obBAM and starts the countdown together with the
        // fragment.
        if (!saveInstance && !readInProgress) {
            obCore.obBAM!!.start(ObScreen.NFC_INSTRUCTIONS)
            startTimer()
            loadFragment(nfcInstructionsFragment, R.id.fl_frag_container)
        }
    }

    /**
     * Show fragment with reading NFC chip
     */
    private fun showReaderFragment(tag: Tag) {
        // Closes the instructions screen and opens the NFC screen. It stops the timer so the chip
        // read itself is not cut off by the timeout. The fragment reports back through this
        // activity's NFCResultListener methods.
        if (!saveInstance && readInProgress) {
            obCore.obBAM!!.finish(ObScreen.NFC_INSTRUCTIONS)
            obCore.obBAM!!.start(ObScreen.NFC)
            stopTimer()
            nfcReaderFragment = NfcReaderFragment(nfcbacKey, tag, this)
            loadFragment(nfcReaderFragment!!, R.id.fl_frag_container)
        }
    }


    override fun onNFCSuccess(request: NFCDataRequest?) {
        // Dispatch and timer stop first, so no further tag or timeout can interrupt the upload.
        stopNFC()
        stopTimer()

        obCore.obBAM!!.finish(if (readInProgress) ObScreen.NFC else ObScreen.NFC_INSTRUCTIONS)

        try {
            // A null request or a toJSON failure lands in the catch and ends the step with
            // SEND_EVIDENCES_FATAL_ERROR.
            val jsonRequest = request!!.toJSON()
            // Stored before uploading, so ObCore keeps the chip data even if the upload later
            // fails.
            ObCore.nfcResult = jsonRequest
            uploadResults(jsonRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            obRouter.error(ObStepResultError(ObErrorCode.SEND_EVIDENCES_FATAL_ERROR.value()))
            finish()
        }
    }

    override fun onNFCFailed(errorCode: NFCErrorCode?) {
        // Restarts the timeout and dispatch first. readInProgress is still true until the next
        // line, so a tag arriving in between is ignored.
        startTimer()
        startNFC()
        readInProgress = false
        // After 1500 ms the NFC screen is closed and the instructions are shown again;
        // showInstructions also restarts the timer.
        speechHandler.postDelayed({
            obCore.obBAM!!.finish(ObScreen.NFC)
            showInstructions()
        }, 1500)
    }

    /**
     * Upload NFC data
     */
    private fun uploadResults(request: JSONObject) {
        showProgress(nfcStepDataObject.stylesStringsObNFCStep!!.verificationNfc)

        // NO_WRAP keeps the Base64 on one line; for example the JSON text {} becomes e30=.
        val dataToUpload = request.toString().toByteArray(Charsets.UTF_8)
        val dataToUploadBase64 = Base64.encodeToString(dataToUpload, Base64.NO_WRAP)

        // DoB+ backend library
        val environment = when (OBConfig.environment) {
            OBConfig.Environment.API -> DoBBackend.Environment.API
            OBConfig.Environment.DEMO -> DoBBackend.Environment.DEMO
            OBConfig.Environment.DES -> DoBBackend.Environment.DES
            OBConfig.Environment.PRE -> DoBBackend.Environment.PRE
            OBConfig.Environment.PRO -> DoBBackend.Environment.PRO
            else -> DoBBackend.Environment.DES
        }

        // A new backend instance is created per upload; the result arrives through
        // onUploadFileFinish or onUploadFileError.
        val doBBackend = DoBBackendImp.init(environment, OBConfig.bearer)
        doBBackend.uploadFile(
                this, DoBBackend.TypeFile.TYPE_FILE_DATA_NFC,
                dataToUploadBase64, ObCore.userId, ObCore.tokenAuth
        )
    }

    /**
     * Proceed with next step.
     */
    fun goForward() {
        ObCore.obBAM!!.finish(ObScreen.NFC)
        // Marked true so onResume and showInstructions do nothing while the activity is finishing.
        readInProgress = true
        stopNFC()
        executeCurrent()
    }

    /**
     * Retry current step flow.
     */
    override fun retryStep() {
        // Routes forward with whatever jsonResponseNfc currently holds, possibly null.
        executeCurrent()
    }

    override fun executeCurrent() {
        // The true flag and the backend response go to the router; finish then reports END.
        obRouter.next(null, true, ObStep.ObStepType.NFC, jsonResponseNfc)
        finish()
    }


    /**
     * Start timer to detect timeout.
     */
    private fun startTimer() {
        // A cancelled java.util.Timer cannot schedule again, so a new Timer and task are created
        // on every start.
        if (detectionTimer != null) {
            detectionTimer!!.cancel()
        }

        detectionTimer = Timer()
        obTimerTask = ObTimerTask(DETECTION_TIMEOUT_TICKS.toLong(), this)
        // The first tick runs immediately, then one tick every 1000 ms, counted against
        // DETECTION_TIMEOUT_TICKS; for example a stepMaxTimeout of 30 gives the task a count of
        // 30.
        detectionTimer!!.schedule(obTimerTask, 0, DETECTION_TIMER_INTERVAL.toLong())
    }

    /**
     * Stop timer to detect timeout.
     */
    private fun stopTimer() {
        // The reference is kept after cancelling; the next startTimer replaces it.
        if (detectionTimer != null) {
            detectionTimer!!.cancel()
        }
    }

    override fun onTick(ticks: Long) {
    }

    override fun onExpired() {
        // Timeout records the event and ends the whole step with NFC_SCAN_TIMEOUT, with no retry.
        ObCore.obBAM!!.addEvent(ObEvents.TIMEOUT)

        obRouter.error(ObStepResultError(ObErrorCode.NFC_SCAN_TIMEOUT.value()))
        finish()
    }

    override fun onResetProgressUploadFile() {
    }

    override fun updateProgressUploadFile(percentage: Int) {
    }

    override fun onUploadFileError(errorCode: ErrorCode) {
        // Closes the screen, reports the upload error and hides the progress dialog before routing
        // the error.
        obCore.obBAM!!.finish(if (readInProgress) ObScreen.NFC else ObScreen.NFC_INSTRUCTIONS)
        if (obStatusChanged != null) {
            obStatusChanged.onStatusChanged(
                    ObStatusInfo(obStepType, ObStatusInfo.State.ERROR_UPLOAD_FILE)
            )
        }
        dismissProgress()

        // -22: the document holder doesn't meet the minimum required age.
        if (errorCode.code == ErrorCode.ID_SERVICE_YOUNGER_USER) {
            obRouter.error(ObStepResultError(ObErrorCode.YOUNGER_USER.value()))
        } else {
            // Every other backend error code maps to the generic fatal evidence error.
            obRouter.error(ObStepResultError(ObErrorCode.SEND_EVIDENCES_FATAL_ERROR.value()))
        }
        finish()
    }

    override fun onUploadFileFinish(jsonResponse: String) {
        // Saved before goForward, because executeCurrent passes it to the router.
        jsonResponseNfc = jsonResponse

        if (obStatusChanged != null) {
            obStatusChanged.onStatusChanged(
                    ObStatusInfo(obStepType, ObStatusInfo.State.UPLOADED)
            )
        }
        dismissProgress()

        goForward()
    }

    override fun finish() {
        // Every exit path that calls finish in this activity, including error and timeout paths,
        // reports END before closing.
        if (obStatusChanged != null) {
            obStatusChanged.onStatusChanged(
                    ObStatusInfo(obStepType, ObStatusInfo.State.END)
            )
        }
        super.finish()
    }

    companion object {
        /**
         * Intent extra key read in onCreate for the step data object.
         */
        const val NFC_STEP_DATOBJECT = "nfc_step_dataobject"
        private val TAG = "NFCIcaoActivity"

        // Timer interval to detect timeout.
        private const val DETECTION_TIMER_INTERVAL = 1000
        /**
         * Read once when the companion is initialized, not on each timer start.
         */
        private val DETECTION_TIMEOUT_TICKS = OBConfig.stepMaxTimeout

        init {
            // Registers the Spongy Castle provider when the class is first initialized;
            // Security.addProvider appends it after existing providers and skips it if a provider
            // with that name is already installed.
            Security.addProvider(BouncyCastleProvider())
        }
    }
}
