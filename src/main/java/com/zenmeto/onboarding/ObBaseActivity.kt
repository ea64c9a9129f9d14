/*
 * Base screen for the onboarding flow. On creation it builds the analytics client from the
 * environment and ObCore.bamClientId, stores it in the ObCore singleton, prepares one progress
 * dialog and hides any action bar. Subclasses use showProgress and dismissProgress around long
 * work, loadFragment to swap screens, and the back path, which records analytics events around a
 * yes/no cancel dialog that relies on onCreate having set obBAM.
 */
package com.zenmeto.onboarding

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.Gravity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.interactor.BAMDataConexion
import com.zenmeto.onboarding.bam2.presenter.BAM2
import com.zenmeto.onboarding.commons.ObBase
import com.zenmeto.textos.OBStrings

open class ObBaseActivity : BaseActivity(), ObBase.View {

    companion object {
        private const val TAG = "ObBaseActivity"
    }

    /**
     * ObCore is an object, so this field can only hold that singleton; writing obBAM through it in
     * onCreate sets the same value other code reads as ObCore.obBAM.
     */
    var obCore: ObCore = ObCore
    /**
     * Fragment
     */
    private var transaction: FragmentTransaction? = null

    private var progressDialog: ProgressDialog? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var bamData = BAMDataConexion(environment,ObCore.bamClientId,OBConfig.bearer)
        obCore.obBAM = BAM2.getInstance(this,bamData)

        // One centered dialog per activity, reused by every showProgress and dismissProgress call.
        progressDialog = ProgressDialog(this, com.zenmeto.R.style.AppTheme_Onboarding_AlertDialog)
        progressDialog!!.window?.setGravity(Gravity.CENTER)

        hideBar()
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * super is not called, so back never closes the screen on its own: with the flag on it opens
     * the cancel dialog, with it off the press is only logged.
     */
    override fun onBackPressed() {
        if(OBConfig.navigationBarBackButtonShow) {
            showCancelProcessdialog()
        }
        dobLog?.debug(TAG, "back()")
    }

    override fun showCancelProcessdialog() {
        // The !! throws if obBAM has not been set, as onCreate does.
        ObCore.obBAM!!.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.BACK_BUTTON.type(), false)
        val wtitle = SpannableString(OBStrings.cancelProcessAlert.title.text)
        val wMessage = SpannableString(OBStrings.cancelProcessAlert.description.text)
        val builder =
            android.app.AlertDialog.Builder(this).setTitle(wtitle).setMessage(wMessage)
        // Positive
        builder.setPositiveButton(OBStrings.common.yes.text) { dialog, which ->
            ObCore.obBAM!!.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.BACK_BUTTON_DIALOGUE_OK.type(), false)
            dobLog?.debug(TAG, "Se ha cancelado el proceso")
            onClickBack()
        }
        //Negative
        builder.setNegativeButton(OBStrings.common.no.text) { dialog, which ->
            ObCore.obBAM!!.addEvent(
                ObEvents.BUTTON_CLICK,
                ObBamButton.BACK_BUTTON_DIALOGUE_CANCEL.type(),
                false
            )
        }
        val dialog = builder.show()
        if (dialog.window != null) dialog.window?.setBackgroundDrawableResource(android.R.color.background_light)

    }

    override fun hideBar() {
        if (actionBar != null)
            actionBar?.hide()

        if (this.supportActionBar != null)
            supportActionBar!!.hide()
    }

     /**
      * The not-showing check makes repeated calls harmless; a null or empty message keeps the text
      * last shown, and the user cannot dismiss the dialog.
      */
     override fun showProgress(message: String?) {
         try {
             if (progressDialog != null && !progressDialog!!.isShowing) {
                 if (message != null && message != "") progressDialog!!.setMessage(message)
                 progressDialog!!.setCancelable(false)
                 progressDialog!!.show()
             }
         } catch (e: Exception) {
             Log.e(TAG, "showProgress: $e")
         }
     }

     override fun dismissProgress() {
        // Posted to the UI thread so backend callbacks such as ObCore.onNewDeviceFinish may call
        // it from any thread.
        this@ObBaseActivity.runOnUiThread {
            if (progressDialog != null && progressDialog!!.isShowing) {
                try {
                    progressDialog!!.cancel()
                }catch (e: Exception) {
                    Log.e("inetum", "excepcion progress: $e")
                }
            }
        }
    }




    /**
     * A null fragment is ignored; replace removes the fragments already in containerId, and commit
     * only schedules the change and throws if the activity has already saved its state.
     */
    fun loadFragment(fragment: Fragment?, containerId: Int) {
        if (fragment == null) {
            return
        }
        transaction = supportFragmentManager.beginTransaction()
        transaction!!.replace(containerId, fragment)
        transaction!!.commit()
    }
}
