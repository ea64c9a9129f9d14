/*
 * Turns an ObErrorCode into a filled ObErrorItem and hands it to the OnFinish listener within the
 * same call. performLayoutInfo picks the action, the shared title, the tip list and the button
 * text, each taken from the code or from the chosen action, with all texts coming from OBStrings.
 * The listener is the only output; nothing is returned.
 */
package com.zenmeto.onboarding.error.interactor

import android.content.Context
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.error.ObError
import com.zenmeto.onboarding.error.entity.ErrorType
import com.zenmeto.onboarding.error.entity.ObErrorActions
import com.zenmeto.onboarding.error.entity.ObErrorItem
import com.zenmeto.textos.OBStrings

class ObErrorInteractor(private val context: Context,
                        private val listener: ObError.Interactor.OnFinish)
    : ObError.Interactor {

    /**
     * The action must be set before the button text, because getButtonText reads errorItem.action.
     * The listener is called once per invocation, on the caller's thread.
     */
    override fun performLayoutInfo(errorCode: ObErrorCode) {
        val errorItem = ObErrorItem()
        //Set actions: RETRY or GO_INIT
        errorItem.action = getAction(errorCode)
        //Set title
        errorItem.title = getTitle(errorCode)
        //Set error tips
        errorItem.errorTypeList = getErrorTips(errorCode)
        //Set button retry text
        errorItem.buttonText = getButtonText(errorItem.action)
        //Notify listener
        listener.onPerformLayout(errorItem)
    }

    /**
     * Every error code gets the same title; the parameter does not affect the result.
     */
    private fun getTitle(errorCode: ObErrorCode): String {
        return OBStrings.view.error.title.text
    }

    /**
     * RETRY maps to the common retry label; GO_INIT and null both map to the last-retry label.
     */
    private fun getButtonText(action: ObErrorActions?): String {
        return if (action == ObErrorActions.RETRY) {
            OBStrings.common.retry.text
        } else {
            OBStrings.view.error.lastRetryButton.text
        }
    }

    /**
     * Codes in the first branch let the user retry; the four codes in the second branch and any
     * code not named here send the flow back to INIT. For example, NFC_SCAN_TIMEOUT yields RETRY
     * and therefore the common retry button text.
     */
    private fun getAction(errorCode: ObErrorCode): ObErrorActions {
        return when (errorCode) {
            ObErrorCode.CHECK_DOC_ERROR, ObErrorCode.DOC_SCAN_INTERRUPTED, ObErrorCode.DOC_DETECTED_ERROR_RESULT, ObErrorCode.SEND_DOC_ERROR, ObErrorCode.FACE_SCAN_INTERRUPTED, ObErrorCode.FACE_SCAN_TIMEOUT, ObErrorCode.NFC_SCAN_TIMEOUT, ObErrorCode.MRZ_SCAN_TIMEOUT, ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR, ObErrorCode.FACE_CHANNEL_INTERRUPTED, ObErrorCode.SEND_FACE_ERROR, ObErrorCode.LOW_VIDEO_BPS, ObErrorCode.CAMERA_PERMISSION_REJECTED, ObErrorCode.AUDIO_PERMISSION_REJECTED, ObErrorCode.PERMISSIONS_CAMERA_STORAGE, ObErrorCode.YOUNGER_USER, ObErrorCode.NOT_FACE_DETECTOR -> ObErrorActions.RETRY
            ObErrorCode.FACE_NOT_ID_OR_TOKEN_FOUND, ObErrorCode.DOC_FATAL_ERROR, ObErrorCode.NEW_DEVICE_ERROR, ObErrorCode.SEND_EVIDENCES_FATAL_ERROR -> ObErrorActions.GO_INIT
            else -> ObErrorActions.GO_INIT
        }
    }

    /**
     * Fills a new list from the matching ErrorType property. CHECK_DOC_ERROR reuses the
     * evidence-sending texts. Any code not named here, such as PERMISSIONS_CAMERA_STORAGE, gets
     * the workflow error tips, while getAction still gives it RETRY.
     */
    private fun getErrorTips(errorCode: ObErrorCode): List<ErrorType> {
        val errorTypeList = ArrayList<ErrorType>()
        when (errorCode) {

            ObErrorCode.CHECK_DOC_ERROR, ObErrorCode.SEND_EVIDENCES_FATAL_ERROR ->
                errorTypeList.addAll(ErrorType.sendEvidencesFatalError)

            ObErrorCode.DOC_SCAN_INTERRUPTED ->
                errorTypeList.addAll(ErrorType.docScanInterrupted)

            ObErrorCode.SEND_DOC_ERROR ->
                errorTypeList.addAll(ErrorType.docSendError)

            ObErrorCode.DOC_DETECTED_ERROR_RESULT ->
                errorTypeList.addAll(ErrorType.scanDocError)

            // DOC_FATAL_ERROR reads the same documentCheckError text as the document check and
            // send cases, but getAction pairs it with GO_INIT.
            ObErrorCode.DOC_FATAL_ERROR ->
                errorTypeList.addAll(ErrorType.docScanFatalError)


            ObErrorCode.FACE_SCAN_TIMEOUT ->
                errorTypeList.addAll(ErrorType.facialScanTimeout)
            ObErrorCode.FACE_SCAN_INTERRUPTED ->
                errorTypeList.addAll(ErrorType.facialScanInterrupted)

            ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR ->
                errorTypeList.addAll(ErrorType.channelConnectionError)

            ObErrorCode.FACE_CHANNEL_INTERRUPTED ->
                errorTypeList.addAll(ErrorType.channelInterruptError)

            ObErrorCode.SEND_FACE_ERROR ->
                errorTypeList.addAll(ErrorType.faceSendError)

            ObErrorCode.LOW_VIDEO_BPS ->
                errorTypeList.addAll(ErrorType.videoLowBps)

            ObErrorCode.FACE_NOT_ID_OR_TOKEN_FOUND ->
                errorTypeList.addAll(ErrorType.noIdentificationFoundFatalError)

            ObErrorCode.CAMERA_PERMISSION_REJECTED ->
                errorTypeList.addAll(ErrorType.cameraPermissionRejected)

            ObErrorCode.AUDIO_PERMISSION_REJECTED ->
                errorTypeList.addAll(ErrorType.audioPermissionRejected)

            ObErrorCode.NEW_DEVICE_ERROR ->
                errorTypeList.addAll(ErrorType.newDeviceFlowError)

            ObErrorCode.NFC_SCAN_TIMEOUT ->
                errorTypeList.addAll(ErrorType.nfcScanTimeout)

            ObErrorCode.MRZ_SCAN_TIMEOUT ->
                errorTypeList.addAll(ErrorType.mrzScanTimeout)

            ObErrorCode.YOUNGER_USER ->
                errorTypeList.addAll(ErrorType.youngerUser)

            ObErrorCode.NOT_FACE_DETECTOR ->
                errorTypeList.addAll(ErrorType.notFaceDetector)

            else ->
                errorTypeList.addAll(ErrorType.workflowError)

        }
        // Each ErrorType property builds fresh objects, so the returned list shares no items with
        // other calls.
        return errorTypeList
    }

}
