/*
 * Shows the onboarding error screen for an error step and turns the user's button press into the
 * next workflow move. onCreate reads the step data from the intent and maps its numeric code onto
 * an ObErrorCode. It then asks ObErrorPresenter for the layout, and the built item comes back
 * through show(), which stores the button action and fills the header, tips list and footer. For
 * the three permission-related codes it may also offer a dialog that opens the app's system
 * settings. A click on the action button reports the choice to the analytics tracker (obBAM), the
 * workflow listener and the router, then closes the activity.
 */
package com.zenmeto.onboarding.error.view.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.ObBase
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep.ObErrorStepDataObject
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep.ObErrorStepResult
import com.zenmeto.onboarding.commons.presenter.ObPresenter
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.error.ObError
import com.zenmeto.onboarding.error.entity.ErrorType
import com.zenmeto.onboarding.error.entity.ObErrorActions
import com.zenmeto.onboarding.error.entity.ObErrorItem
import com.zenmeto.onboarding.error.presenter.ObErrorPresenter
import com.zenmeto.onboarding.error.view.adapters.ErrorAdapter
import com.zenmeto.onboarding.utils.Permission
import com.zenmeto.textos.OBStrings

/**
 * Error screen
 *
 */
class ObErrorActivity : ObBaseActivity(), View.OnClickListener,
    ObError.View {
    private var presenter: ObError.Presenter? = null
    /**
     * Starts as GO_INIT and is replaced by whatever action show() receives, which may be null.
     * onClick branches on this value.
     */
    private var action: ObErrorActions? = ObErrorActions.GO_INIT
    private var workflowPresenter: ObBase.Presenter? = null
    /**
     * Set once in onCreate from the launching intent. It supplies the raw error code that picks
     * the layout.
     */
    private var obErrorStepDataObject: ObErrorStepDataObject? = null
    /**
     * Each activity instance has its own router, which onClick uses to report the step result.
     */
    private val obRouter: ObRouter = ObRouter()

    companion object {
        // Log tag used when a click arrives with an action onClick does not handle.
        private val TAG = "ObErrorActivity"

        /**
         * Error step data object id
         */
        const val ERROR_STEP_DATAOBJECT = "error_step_dataobject"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry an ObErrorStepDataObject under ERROR_STEP_DATAOBJECT. A
        // missing or different extra makes this cast fail before any layout is set.
        obErrorStepDataObject =
                intent.extras?.get(ERROR_STEP_DATAOBJECT) as ObErrorStepDataObject
        setContentView(R.layout.activity_ob_error)
        // Bam
        ObCore.obBAM!!.start(ObScreen.ERROR)
        // Set user id
        userId = ObCore.userId
        // WORKFLOW_ERROR stays as the fallback when no enum value matches. For example, a code
        // that no ObErrorCode.value() returns leaves errorCode as WORKFLOW_ERROR.
        var errorCode = ObErrorCode.WORKFLOW_ERROR
        // Every value is checked without breaking out of the loop, so if two values shared a code
        // the last one in declaration order would win.
        for (obErrorItem in ObErrorCode.values()) {
            if (obErrorItem.value() == obErrorStepDataObject!!.errorCode) {
                errorCode = obErrorItem
            }
        }
        // View
        presenter = ObErrorPresenter(this, this)
        workflowPresenter = ObPresenter(this)
        // Perform layout
        (this.presenter as ObErrorPresenter).performLayoutInfo(errorCode)
        // Runs after the layout request, so any permission dialog opens over the error screen.
        permissionsActive(errorCode)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View) {
        // Only the footer action button is handled, since it is the only view that setup registers
        // with this listener.
        if (view.id == R.id.bt_action) {
            when (action) {
                // GO_INIT leaves the flow. It records the click with an extra false argument and
                // closes the other SDK activities before notifying the listener. It also routes a
                // failed ObErrorStepResult under the ERROR step type.
                ObErrorActions.GO_INIT -> {
                    ObCore.obBAM!!.addEvent(
                        ObEvents.BUTTON_CLICK,
                        ObBamButton.GO_INIT_ERROR_BUTTON.type(), false
                    )
                    ObCore.obBAM!!.finish(ObScreen.ERROR)
                    finishSDKActivities()
                    ObCore.workflowListener?.onStepFinish(
                        true,
                        ObStep.ObStepType.ERROR,
                        "GO_INIT"
                    )
                    // The router receives the same step type and label that were just sent to
                    // workflowListener.
                    obRouter.next(
                        ObErrorStepResult(false),
                        true,
                        ObStep.ObStepType.ERROR,
                        "GO_INIT"
                    )
                    finish()
                }
                // RETRY differs from GO_INIT in three ways: other SDK activities stay open, the
                // step type is RETRY, and the router gets ObErrorStepResult(true).
                ObErrorActions.RETRY -> {
                    ObCore.obBAM!!.addEvent(
                        ObEvents.BUTTON_CLICK,
                        ObBamButton.RETRY_ERROR_BUTTON.type()
                    )
                    ObCore.obBAM!!.finish(ObScreen.ERROR)
                    ObCore.workflowListener?.onStepFinish(
                        true,
                        ObStep.ObStepType.RETRY,
                        "RETRY"
                    )
                    obRouter.next(
                        ObErrorStepResult(true),
                        true,
                        ObStep.ObStepType.RETRY,
                        "RETRY"
                    )
                    finish()
                }
                else -> {
                    // Reached when show() delivered a null action or one other than GO_INIT or
                    // RETRY. The screen then stays open and the click only writes a warning.
                    dobLog?.warning(TAG, "Not handled")
                }
            }
        }
    }

    override fun executeCurrent() {
        TODO()
    }

    override fun show(item: ObErrorItem) {
        // The action must be stored before the button gets its listener in setup, so the first
        // click already sees the item's action.
        action = item.action
        setup(item)
    }

    /**
     * Setup header bar
     *
     * @param item
     */
    private fun setup(item: ObErrorItem) {
        // header
        // Set help icon
        findViewById<View>(R.id.icon_help_bar_container).visibility =
            View.GONE
        // Set info icon
        val array = theme.obtainStyledAttributes(
            R.style.AppTheme_Onboarding,
            intArrayOf(R.attr.iconWarningDefaultRed)
        )
        val iconInfo: ImageView = findViewById(
            R.id.icon_info_bar
        )
        // Zero is the fallback when the theme does not resolve iconWarningDefaultRed. The id is
        // read before recycle(), because the typed array must not be used after recycling.
        val resId = array.getResourceId(0, 0)
        array.recycle()
        iconInfo.setImageResource(resId)
        // Set title
        val title: TextView = findViewById(R.id.bar_title)
        // The title takes its text from the interactor's item, and a fixed error-toolbar style is
        // applied next.
        title.text = item.title
        title.setTextAppearance(
            R.style.AppTheme_Onboarding_ErrorToolbarTitle
        )
        // content
        if (item.errorTypeList != null)
            // With a null list no adapter is set, so the tips area stays empty.
            addErrorTips(item.errorTypeList!!)
        // footer
        val btAction: AppCompatButton = findViewById(R.id.bt_action)
        // A null buttonText falls back to the shared retry label. The label does not change the
        // action, which still comes from item.action.
        btAction.text = item.buttonText ?: OBStrings.common.retry.text
        btAction.setOnClickListener(this)
    }

    /**
     * Add error tips
     *
     * @param errorTypes
     */
    private fun addErrorTips(errorTypes: List<ErrorType>) {
        val recyclerErrorDesc: RecyclerView =
            findViewById(R.id.recycler_error_desc)
        // create an Object for Adapter
        val obErrorTipAdapter =
            ErrorAdapter(errorTypes)
        // set the layout manager to our recycler view
        val linearLayoutManager = LinearLayoutManager(this)
        // A vertical LinearLayoutManager lists the tips one per row. Nested scrolling is turned
        // off below so the list scrolls with its parent.
        recyclerErrorDesc.setLayoutManager(
            linearLayoutManager
        )
        // set the adapter for the recycler view
        recyclerErrorDesc.setAdapter(
            obErrorTipAdapter
        )
        // remove default scroll for an recyclerView
        recyclerErrorDesc.setNestedScrollingEnabled(false)
    }

    /**
     * Offer the permission settings when a required permission was rejected
     *
     * @param errorCode
     */
    private fun permissionsActive(errorCode: ObErrorCode) {
        // Only the three permission codes can open a dialog. Every other code shows just the error
        // layout.
        when (errorCode) {
            ObErrorCode.CAMERA_PERMISSION_REJECTED -> {
                val permissionStatus =
                    Permission.getPermissionStatus(
                        this,
                        Manifest.permission.CAMERA
                    )
                // The settings dialog appears only when Permission reports BLOCKED_OR_NEVER_ASKED.
                // For any other status the screen shows no dialog.
                if (permissionStatus == Permission.BLOCKED_OR_NEVER_ASKED) {
                    openDialogPermissions(
                        OBStrings.permission.permissionCamera.title
                            .text,
                        OBStrings.permission.permissionCamera.body
                            .text,
                        OBStrings.permission.permissionCamera.accept
                            .text,
                        OBStrings.permission.permissionCamera.cancel
                            .text
                    )

                }
            }
            ObErrorCode.AUDIO_PERMISSION_REJECTED -> {
                val permissionStatus =
                    Permission.getPermissionStatus(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                if (permissionStatus == Permission.BLOCKED_OR_NEVER_ASKED) {
                    openDialogPermissions(
                        OBStrings.permission.permissionAudio.title
                            .text,
                        OBStrings.permission.permissionAudio.body
                            .text,
                        OBStrings.permission.permissionAudio.accept
                            .text,
                        OBStrings.permission.permissionAudio.cancel
                            .text
                    )
                }
            }
            // This combined code checks only the CAMERA permission status and uses the ReadMrz
            // texts in the dialog.
            ObErrorCode.PERMISSIONS_CAMERA_STORAGE -> {
                val permissionStatus =
                    Permission.getPermissionStatus(
                        this,
                        Manifest.permission.CAMERA
                    )
                if (permissionStatus == Permission.BLOCKED_OR_NEVER_ASKED) {
                    openDialogPermissions(
                        OBStrings.permission.permissionReadMrz.title
                            .text,
                        OBStrings.permission.permissionReadMrz.body
                            .text,
                        OBStrings.permission.permissionReadMrz.accept
                            .text,
                        OBStrings.permission.permissionReadMrz.cancel
                            .text
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * Open permissions dialog
     *
     * @param titleDialog
     * @param bodyDialog
     * @param titleYes
     * @param titleNo
     */
    private fun openDialogPermissions(
        titleDialog: String,
        bodyDialog: String,
        titleYes: String,
        titleNo: String
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(titleDialog)
        builder.setMessage(bodyDialog)
        // The positive button opens the app details screen in system settings, addressed by a
        // package URI built from this app's packageName, with request code 4.
        builder.setPositiveButton(titleYes
        ) { dialog, which ->
            // Go to system settings
            // Build intent that goes straight to the system setting screen with
            // details of the application. From there the user can manage permissions.
            startActivityForResult(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts(
                        "package",
                        packageName,
                        null
                    )
                ), 4
            )
        }
        // The negative button has an empty handler, so pressing it simply closes the dialog and
        // leaves the error screen as it is.
        builder.setNegativeButton(titleNo
        ) { dialog, which ->
            // Just dismiss
        }
        // A cancelable dialog can also be closed with back or an outside tap, with the same result
        // as the negative button.
        builder.setCancelable(true)
        builder.create().show()
    }
}
