/*
 * Holds one error description with an optional list of tip strings, and builds lists of these from
 * the localized error texts in OBStrings. Each companion property rebuilds its list on every read,
 * turning each Title entry of a text group into one ErrorType, so callers get new objects they may
 * change freely. Several properties read the same text group and so give equal content, for
 * example the four that use documentCheckError.
 */
package com.zenmeto.onboarding.error.entity

import com.zenmeto.textos.OBStrings
import com.zenmeto.textos.Title

/**
 * desc may be null, and tips starts as whatever list the caller passes in.
 */
class ErrorType(var desc: String?, tips: List<String>?) {
    /**
     * The cast keeps the caller's list object rather than copying it, so it must be an ArrayList
     * or null, and later addTip calls add to that same list.
     */
    var tips: ArrayList<String>? = tips as ArrayList<String>?

    fun hasTips(): Boolean {
        return tips != null && tips!!.isNotEmpty()
    }

    fun addTip(tip: String) {
        // Tips are created on demand, so an ErrorType built with null tips gets a list on its
        // first addTip.
        if (tips == null) {
            tips = ArrayList()
        }
        tips!!.add(tip)
    }

    companion object {

        val scanDocError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.documentCheckError.text)

        val nfcScanTimeout: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.nfcReadError.text)

        val mrzScanTimeout: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.mrzScanTimeout.text)

        val docScanInterrupted: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.cardBackground.text)

        val docScanFatalError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.documentCheckError.text)

        val facialScanInterrupted: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.selfieBackground.text)

        val facialScanTimeout: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.timeoutFacialError.text)

        val videoLowBps: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.videoSelfieConnectionError.text)

        val sendEvidencesFatalError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.documentCheckError.text)

        val noIdentificationFoundFatalError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.videoSelfieConnectionError.text)

        val channelConnectionError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.videoSelfieConnectionError.text)

        val channelInterruptError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.videoSelfieConnectionError.text)

        val docSendError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.documentCheckError.text)

        /**
         * Unlike the other properties, this uses only the first entry of the document check text
         * and passes its subtitle list as the tips object itself; an empty text group makes
         * titles[0] throw.
         */
        val checkError: List<ErrorType>
            get() {
                val list = ArrayList<ErrorType>()
                val titles = OBStrings.view.error.description.documentCheckError.text
                val title = titles[0].title
                val subtitle = titles[0].subtitle
                list.add(ErrorType(title, subtitle))
                return list
            }

        val faceSendError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.connectionError.text)

        val workflowError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.workflowError.text)

        val newDeviceFlowError: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.newDeviceFlowError.text)

        val cameraPermissionRejected: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.permissionsRejected.text)

        val audioPermissionRejected: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.permissionsRejected.text)

        val youngerUser: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.youngerUser.text)

        val notFaceDetector: List<ErrorType>
            get() = createListErrorTips(OBStrings.view.error.description.selfieNoFace.text)

        /**
         * Builds one ErrorType per Title in order, with desc set to the title and each subtitle
         * entry added as a tip. For example, two titles where the first has subtitles a and b and
         * the second has none give two items, with tips [a, b] and null.
         */
        private fun createListErrorTips(titleList: List<Title>): List<ErrorType> {
            val list = ArrayList<ErrorType>()
            for (i in titleList.indices) {
                val title = titleList[i].title
                val type = ErrorType(title, null)
                // Skipping empty subtitles leaves tips null, so hasTips reports false for that
                // item.
                if (titleList[i].subtitle.isNotEmpty()) {
                    for (character in titleList[i].subtitle) {
                        type.addTip(character)
                    }
                }
                list.add(type)
            }
            return list
        }
    }

}
