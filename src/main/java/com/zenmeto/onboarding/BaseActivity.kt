/*
 * Base for the onboarding SDK's screens. On creation it maps the configured environment, reads
 * whether the caller came from the old SDK, builds the shared BAM instance and tries to update the
 * security provider. Camera and microphone permission answers pass through
 * onRequestPermissionsResult to onRequestCamera or onRequestRecordAudio, which subclasses override
 * along with the scan, NFC and navigation hooks left empty here. A flag set false in
 * onSaveInstanceState and true again in onResume tells subclasses when a fragment transaction may
 * be committed.
 */
package com.zenmeto.onboarding

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.bam2.interactor.BAMDataConexion
import com.zenmeto.onboarding.bam2.interactor.BAMDataConexion.Environment
import com.zenmeto.onboarding.bam2.presenter.BAM2
import com.zenmeto.onboarding.nfc.NFCResultListener
import com.zenmeto.onboarding.nfc.entity.NFCDataRequest
import com.zenmeto.onboarding.nfc.entity.NFCErrorCode
import com.zenmeto.textos.OBStrings

/**
 * BaseActivity
 *
 * Base Activity for SDK ONBOARDING
 *
 */
abstract class BaseActivity : AppCompatActivity(),
    BaseActivityListener, NFCResultListener {

    protected var userId: String? = null
    /**
     * Volatile so that a write on one thread is seen on others; this class never sets it, only
     * subclasses can.
     */
    @Volatile
    protected var fragmentActive: String? = null
    /**
     * False from onSaveInstanceState until the next onResume; committing a fragment transaction
     * after state is saved throws IllegalStateException, so subclasses should check this first.
     */
    @Volatile
    protected var isSafeToCommitTransaction = true
    /**
     * Read from ObCore when the activity is constructed, and nullable.
     */
    protected var dobLog: DobLog? = ObCore.dobLog
    /**
     * Overwritten in onCreate from OBConfig.environment; DES until then.
     */
    protected var environment = Environment.DES
    /**
     * True only when the launching intent carries ACTIVITY_INVOKED_FROM_OLD_SDK set to true.
     */
    protected var invokedFromOldSDK: Boolean = false
    private val obCore = ObCore

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isSafeToCommitTransaction = false
    }

    /**
     * onCreate
     *
     * Configura el entorno y se encarga de la generación del BAM
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CUSTOM has no matching connection environment and falls back to DES.
        when (OBConfig.environment) {
            OBConfig.Environment.API -> environment = Environment.API
            OBConfig.Environment.DEMO -> environment = Environment.DEMO
            OBConfig.Environment.DES -> environment = Environment.DES
            OBConfig.Environment.PRE -> environment = Environment.PRE
            OBConfig.Environment.PRO -> environment = Environment.PRO
            OBConfig.Environment.CUSTOM -> environment = Environment.DES
        }

        // A missing extra reads as false.
        this.invokedFromOldSDK = intent.getBooleanExtra(ACTIVITY_INVOKED_FROM_OLD_SDK, false)

        // initBAM repeats the environment mapping itself, so it does not rely on the field set
        // above.
        this.initBAM()

        // Updates the security provider through Google Play services; both failures are only
        // printed and creation continues.
        try {
            ProviderInstaller.installIfNeeded(this.applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Commits are allowed again once the activity is back in the foreground.
        isSafeToCommitTransaction = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs every result, including the ones the runnables below forward.
        dobLog!!.debug(
            TAG,
            "onActivityResult($requestCode, $resultCode, $data)"
        )
    }

    /**
     * hasCameraPermission
     *
     * Checks if camera is allowed
     *
     * @return boolean true if permission granted, false otherwise
     */
    override fun hasCameraPermission(): Boolean {
        return checkSelfPermission(
            Manifest.permission.CAMERA
        ) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * hasRecordAudioPermission
     *
     * Checks if audio recording is allowed
     *
     * @return boolean true if permission granted, false otherwise
     */
    override fun hasRecordAudioPermission(): Boolean {
        return checkSelfPermission(
            Manifest.permission.RECORD_AUDIO
        ) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun requestCamera() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA),
            REQUEST_PERMISSION_CAMERA
        )
    }

    override fun requestRecordAudio() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.RECORD_AUDIO),
            REQUEST_PERMISSION_RECORD_AUDIO
        )
    }

    /**
     * onRequestPermissionsResult
     *
     * Notifies the camera or audio callback with the result of the permission request
     *
     * @param requestCode  Integer
     * @param permissions  String[]
     * @param grantResults int[]
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result counts, since each request here asks for one permission; an
        // empty array, as when the request is interrupted, stays denied.
        var granted = false
        if (grantResults.isNotEmpty()) {
            granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
        }

        // Example: code 1001 with [PERMISSION_GRANTED] calls onRequestCamera(RESULT_OK); code 1002
        // with [PERMISSION_DENIED] calls onRequestRecordAudio(RESULT_CANCELED); any other code is
        // only logged.
        when (requestCode) {
            REQUEST_PERMISSION_CAMERA -> onRequestCamera(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            REQUEST_PERMISSION_RECORD_AUDIO -> onRequestRecordAudio(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            else -> dobLog?.warning(TAG, "onActivityResult(): requestCode not handled for: $requestCode")
        }
    }

    /**
     * Empty defaults; a subclass that calls requestCamera or requestRecordAudio overrides these to
     * act on the answer.
     */
    override fun onRequestCamera(resultCode: Int) {}

    override fun onRequestRecordAudio(resultCode: Int) {}

    /**
     * initBAM
     *
     * Creates the BAM instance for the configured environment
     */
    fun initBAM() {
        // Same mapping as in onCreate, so calling initBAM on its own gives the same environment.
        var environment = Environment.DES

        when (OBConfig.environment) {
            OBConfig.Environment.API -> environment = Environment.API
            OBConfig.Environment.DEMO -> environment = Environment.DEMO
            OBConfig.Environment.DES -> environment = Environment.DES
            OBConfig.Environment.PRE -> environment = Environment.PRE
            OBConfig.Environment.PRO -> environment = Environment.PRO
            OBConfig.Environment.CUSTOM -> environment = Environment.DES
        }

        // The BAM instance is stored on the shared ObCore, built with ObCore's client id and
        // OBConfig's bearer.
        val conexion = BAMDataConexion(environment, ObCore.bamClientId, OBConfig.bearer)
        obCore.obBAM = BAM2.getInstance(this, conexion)
    }

    /**
     * acquireGooglePlayServices
     *
     * Method to acquire Google Play Services
     */
    fun acquireGooglePlayServices() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this)
        // A dialog appears only for errors the user can resolve; success or an unresolvable status
        // shows nothing.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode)
        }
    }

    /**
     * showGooglePlayServicesAvailabilityErrorDialog
     *
     * Method for showing the error dialog for Google Play Services
     *
     * @param connectionStatusCode Int
     */
    fun showGooglePlayServicesAvailabilityErrorDialog(
        connectionStatusCode: Int
    ) {
        val apiAvailability = GoogleApiAvailability.getInstance()
        // REQUEST_GOOGLE_PLAY_SERVICES comes back to onActivityResult if the dialog starts a
        // resolution activity; this class only logs it.
        val dialog = apiAvailability.getErrorDialog(
            this,
            connectionStatusCode,
            REQUEST_GOOGLE_PLAY_SERVICES
        )
        dialog.show()
    }

    /**
     * finishSDKActivities
     *
     * Method for finishing the current activity
     */
    fun finishSDKActivities() {
        // Finishes this activity only, not others on the back stack.
        finish()
    }

    /**
     * The default back action closes the activity; open so that subclasses can step back inside
     * their own flow instead.
     */
    open override fun onClickBack() {
        finish()
    }

    open override fun retryStep() {}

    override fun executeCurrent() {}

    override fun onFacialScan(facialScan: ByteArray?) {}

    override fun onFacialScanError(errorCode: Int) {

    }

    override fun onScanBack(scanBack: ByteArray?) {

    }

    override fun onScanDocError(errorCode: Int, scanSide: Int) {

    }

    override fun onScanFront(scanFront: ByteArray?) {
    }

    override fun onScanPassport(scanResult: ByteArray?) {
    }

    /**
     * showCancelProcessDialog
     *
     * Método de visualización del mensaje de cancelación del proceso
     *
     */
    protected fun showCancelProcessDialog() {
        val title = SpannableString(OBStrings.cancelProcessAlert.title.text)
        val message = SpannableString(OBStrings.cancelProcessAlert.description.text)
        val alertDialog: AlertDialog? = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                OBStrings.common.yes.text
            ) { _: DialogInterface?, _: Int ->
                if (dobLog != null) {
                    dobLog!!.debug(TAG, "Se ha cancelado el proceso")
                }
                // Going through onClickBack lets a subclass override decide what cancelling does;
                // by default it finishes.
                this.onClickBack()
            }
            .setNegativeButton(OBStrings.common.no.text) { _: DialogInterface?, _: Int -> }
            .show()
        // Done after show, when the dialog's window exists.
        val window = alertDialog!!.window
        window?.setBackgroundDrawableResource(android.R.color.background_light)
    }

    override fun onNFCFailed(errorCode: NFCErrorCode?) {
    }

    override fun onNFCSuccess(request: NFCDataRequest?) {
    }

    /**
     * CameraRequestRunnable
     *
     * A runnable that reports the camera request as a successful activity result.
     *
     */
    internal class CameraRequestRunnable internal constructor(private val activity: BaseActivity) :
        Runnable {
        /**
         * Sends the camera request code to onActivityResult as RESULT_OK with no data; here that
         * only logs, but a subclass overriding onActivityResult receives it as a success.
         */
        override fun run() {
            activity.onActivityResult(REQUEST_PERMISSION_CAMERA, Activity.RESULT_OK, null)
        }
    }

    /**
     * RecordAudioRequestRunnable
     *
     * A runnable that reports the audio recording request as a successful activity result.
     *
     */
    internal class RecordAudioRequestRunnable internal constructor(private val activity: BaseActivity) :
        Runnable {
        /**
         * Same as the camera runnable, for the audio recording request code.
         */
        override fun run() {
            activity.onActivityResult(REQUEST_PERMISSION_RECORD_AUDIO, Activity.RESULT_OK, null)
        }
    }

    companion object {
        private const val TAG = "BaseActivity"
        const val ACTIVITY_INVOKED_FROM_OLD_SDK = "invoked_from_old_sdk"
        /**
         * Distinct codes let the permission and activity result callbacks tell the requests apart.
         */
        private const val REQUEST_PERMISSION_CAMERA = 1001
        private const val REQUEST_PERMISSION_RECORD_AUDIO = 1002
        private const val REQUEST_GOOGLE_PLAY_SERVICES = 1003

        /**
         * Runs once, when the companion is first initialized, before any instance of a subclass is
         * created.
         */
        init {
            // Enables vector drawables loaded from resources
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
