package com.zenmeto.onboarding.commons.entity.step.doc

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObPreview
import com.zenmeto.onboarding.capturer.view.activities.DocumentIOActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult

import java.util.NoSuchElementException

/**
 * Open class that defines the step of the document capturer
 * @property interactWithSaas
 * @property evidenceType
 * @property isUploadAndCheck
 * @property stylesStringsDocCaptureStep
 */
open class ObDocCaptureStep(var interactWithSaas: Boolean,
                            var evidenceType: EvidenceType,
                            var isUploadAndCheck: Boolean,
                            var stylesStringsDocCaptureStep: StylesStringsDocCaptureStep?): ObStep() {
    // False until the step has been executed once; the first run enables the document preview
    private var validacion: Boolean = false
    /**
     * Representation of the document capturer
     *
     * @property stepTypeValue
     * @property interactWithSaas
     * @property isUploadAndCheck
     * @property evidenceType
     * @property stylesStringsDocCaptureStep
     */
    class DocCaptureObject(val stepTypeValue: Int,
                           val interactWithSaas: Byte,
                           val isUploadAndCheck: Byte,
                           val evidenceType: Int,
                           val stylesStringsDocCaptureStep: StylesStringsDocCaptureStep?): Parcelable {
        /**
         * Reads must follow the order of writeToParcel: int, byte, byte, int, parcelable.
         * Reordering either side corrupts every field after the change.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readByte(),
                parcel.readByte(),
                parcel.readInt(),
                parcel.readParcelable(StylesStringsDocCaptureStep::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stepTypeValue)
            parcel.writeByte(interactWithSaas)
            parcel.writeByte(isUploadAndCheck)
            parcel.writeInt(evidenceType)
            // A null value is written as null and reads back as null.
            parcel.writeParcelable(stylesStringsDocCaptureStep, 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DocCaptureObject> {
            override fun createFromParcel(parcel: Parcel): DocCaptureObject = DocCaptureObject(parcel)
            override fun newArray(size: Int): Array<DocCaptureObject?> = arrayOfNulls(size)
        }

    }

    /**
     * Representation of the result of the document capturer
     *
     * @property image
     * @property evidenceType
     * @param resultCode: the code status of document capturer
     */
    class DocCaptureResultObject @JvmOverloads constructor(val image: Bitmap?, var evidenceType: EvidenceType, resultCode: Int?=null): ObStepResult(resultCode)

    /**
     * Representation of the guide text of the document capturer layout
     *
     * @property title
     * @property guideText
     * @property holdDocumentInsideGuide
     */
    class StylesStringsDocCaptureStep(val title: String?,
                                      val guideText: String?,
                                      val holdDocumentInsideGuide: String?): Parcelable {
        /**
         * Field order must match writeToParcel; a null string reads back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(guideText)
            parcel.writeString(holdDocumentInsideGuide)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StylesStringsDocCaptureStep> {
            override fun createFromParcel(parcel: Parcel): StylesStringsDocCaptureStep = StylesStringsDocCaptureStep(parcel)
            override fun newArray(size: Int): Array<StylesStringsDocCaptureStep?> = arrayOfNulls(size)
        }
    }

    /**
     * Type of the evidence of the document capturer
     *
     * @property value
     */
    enum class EvidenceType(val value: Int) {
        /**
         * These numbers travel as DocCaptureObject.evidenceType and are mapped back through
         * EvidenceTypeFromInt, so each must stay unique.
         */
        DOCUMENT_FRONT(500),
        DOCUMENT_BACK(600),
        PASSPORT(800),
        CERTIFICATE(850);

        companion object {
            /**
             * Throws NoSuchElementException for an unlisted value such as 700, unlike the
             * ObStepType lookups, which return null.
             */
            @Throws(NoSuchElementException::class)
            fun EvidenceTypeFromInt(value: Int): EvidenceType = EvidenceType.values().first { it.value == value }
        }
    }

    /**
     * Launches the document capturer for this step
     *
     * @param baseActivity context of the onboarding
     */
    override fun execute(baseActivity: ObBaseActivity?) {
        // obStepType is lateinit: a subclass must set it before execute runs, or this throws
        // UninitializedPropertyAccessException. The Booleans are packed as 1 or 0 because the
        // parcel stores them as bytes.
        val docCaptureObject= DocCaptureObject(obStepType.value,
            if (interactWithSaas) 1 else 0, if (isUploadAndCheck) 1 else 0,
            evidenceType.value, stylesStringsDocCaptureStep)
        // Only the first execution of this step instance sets the shared preview flag.
        if(validacion==false){
            ObPreview.previewDocument =true
        }
        val intent = Intent(baseActivity?.baseContext, DocumentIOActivity::class.java)
        intent.putExtra("doc_capture_object", docCaptureObject)
        // Reads validacion before the next line updates it, so the first launch sends false and
        // every later launch sends true. Swapping the two lines would send true on the first
        // launch.
        intent.putExtra("is_preview_document",validacion)
        validacion = true
        baseActivity?.startActivity(intent)
    }
}
