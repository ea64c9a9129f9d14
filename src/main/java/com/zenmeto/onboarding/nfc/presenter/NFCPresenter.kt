/*
 * Connects the NFC step's view to an interactor. Each do... request from the view is forwarded to
 * NFCInteractorImpl, which reports back here through FinishListener. Access control must run
 * first, because its callback stores the PassportService that the personal data, facial image and
 * chip authentication calls pass on. Access control errors and the personal data and facial image
 * outcomes are also reported to ObCore's workflow listener as the NFC step's result before the
 * view is told.
 */
package com.zenmeto.onboarding.nfc.presenter

import android.content.Context

import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.nfc.NFCStepsListener
import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCPersonalData
import com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial
import com.zenmeto.onboarding.nfc.interactor.NFCInteractor
import com.zenmeto.onboarding.nfc.interactor.NFCInteractorImpl

import net.sf.scuba.smartcards.CardService

import org.jmrtd.ChipAuthenticationResult
import org.jmrtd.PassportService

/**
 * NFC Presenter, that manages the NFC actions to the workflow.
 */

class NFCPresenter(private val view: NFCStepsListener.View, private val context: Context) : NFCStepsListener.Presenter, NFCInteractor.FinishListener {

    //Interactor to manage the actions
    private val nfcInteractor: NFCInteractor
    /**
     * Holds the session from the last access control callback. It stays null until
     * onAccessControlFinish runs, and is then handed to each later read.
     */
    private var passportService: PassportService? = null

    init {
        // The interactor gets this presenter as its finish listener, so every operation result
        // comes back through the callback methods below.
        nfcInteractor = NFCInteractorImpl(this, context)
    }

    /**
     * This method performs the access control.
     *
     * @param cs             is the connection with NFC smartphone reader.
     * @param nfcbacKey is the key to access the NFC data
     */
    override fun doAccessControl(cs: CardService, nfcbacKey: NFCBACKey) {
        nfcInteractor.doAccessControl(cs, nfcbacKey)

    }

    override fun doPersonalData() {
        // If access control has not yet finished, the interactor receives null here.
        nfcInteractor.doPersonalData(passportService)
    }

    override fun doFacialImage() {
        nfcInteractor.doFacialImage(passportService)
    }

    override fun doChipAuthentication() {
        nfcInteractor.doChipAuthentication(passportService)
    }

    override fun onAccessControlFinish(result: Boolean, passportService: PassportService?) {
        // Stored even when result is false, replacing any earlier session.
        this.passportService = passportService
        view.onAccessControlSuccess(result)
    }

    override fun onAccessControlError(errorCode: Int) {
        // Unlike the other error paths, the workflow receives the numeric error code here rather
        // than a text label.
        ObCore.workflowListener?.onStepFinish(false, ObStep.ObStepType.NFC, errorCode)
        view.onAccessControlError(errorCode)
    }

    override fun onPersonalDataSuccess(nfcPersonalData: NFCPersonalData) {
        // Each personal data or facial image outcome ends the NFC step in the workflow, with a
        // label naming the callback that fired.
        ObCore.workflowListener?.onStepFinish(true, ObStep.ObStepType.NFC, "onPersonalDataSuccess")
        view.onPersonalDataSuccess(nfcPersonalData)
    }

    override fun onPersonalDataError(errorCode: Int) {
        ObCore.workflowListener?.onStepFinish(false, ObStep.ObStepType.NFC, "onPersonalDataError")
        view.onPersonalDataError(errorCode)
    }

    override fun onFacialSucess(nfcPhotoFacial: NFCPhotoFacial) {
        ObCore.workflowListener?.onStepFinish(true, ObStep.ObStepType.NFC, "onFacialSucess")
        view.onFacialSucess(nfcPhotoFacial)
    }

    override fun onFacialError(errorCode: Int) {
        ObCore.workflowListener?.onStepFinish(false, ObStep.ObStepType.NFC, "onFacialError")
        view.onFacialError(errorCode)
    }

    /**
     * Chip authentication results go only to the view; the workflow listener is not notified.
     */
    override fun onChipAuthenticationSucess(chipAuthenticationResult: ChipAuthenticationResult) {
        view.onChipAuthenticationSucess(chipAuthenticationResult)
    }

    override fun onChipAuthenticationError(errorCode: Int) {
        view.onChipAuthenticationError(errorCode)
    }


}
