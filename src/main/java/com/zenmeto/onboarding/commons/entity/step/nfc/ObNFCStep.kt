/*
 * Describes an onboarding step that reads a document over NFC by handing its inputs to
 * NFCIcaoActivity. Each constructor runs init, which sets the step's list entry and NFC type.
 * execute fills in default texts when no styles were supplied, packs the step type, document
 * number, dates and texts into a NFCStepDataObject, and starts the activity with it as an intent
 * extra. Both nested classes are Parcelable, so each must read its fields back in the order it
 * wrote them.
 */
package com.zenmeto.onboarding.commons.entity.step.nfc

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zenmeto.R
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.instructions.StartUpHolder
import com.zenmeto.onboarding.nfc.view.activities.NFCIcaoActivity
import com.zenmeto.textos.OBStrings

/**
 * The ObNFCStep class is the entity
 * class used to contain the data about a NFC step.
 *
 */
open class ObNFCStep(val documentNumber: String? = null, val dateOfBirth: String? = null,
                val dateOfExpiry: String? = null) : ObStep()
{
    /** Styles */
    var stylesStringsObNFCStep: StylesStringsObNFCStep? = null

    /** Data */
    lateinit var nfcStepDataObject: NFCStepDataObject

    /** Constructor */
    init {
        // Set in init so the primary and the secondary constructor both give the step the same NFC
        // icon and title.
        rowItem = (StartUpHolder.RowItem(
                ObStep.ObStepType.NFC,
                R.drawable.ic_nfc,
                OBStrings.view.nfcCapture.title.text))
        // execute copies this type's value into the data object it sends.
        obStepType = ObStepType.NFC
    }

    /** Constructor */
    constructor(documentNumber: String?, dateOfBirth: String?, dateOfExpiry: String?, stylesStringsObNFCStep: StylesStringsObNFCStep?) : this(documentNumber, dateOfBirth, dateOfExpiry)   {
        // This body runs after init, so the given styles stay in place; passing null leaves
        // execute to fill in the defaults.
        this.stylesStringsObNFCStep = stylesStringsObNFCStep
    }

    /** Execute the step */
    override fun execute(baseActivity: ObBaseActivity?) {

        // Defaults are built only while the field is null, and they stay on this instance for any
        // later execute call.
        if (stylesStringsObNFCStep == null) {
            stylesStringsObNFCStep = StylesStringsObNFCStep(OBStrings.androidNFC.nfcDisabledInstructionsNotAvaliable.text,
                    OBStrings.androidNFC.nfcDisabledInstructionsFunctionalituNotAcaliable.text,
                    OBStrings.androidNFC.nfcDisabledInstructionsReturn.text,
                    OBStrings.androidNFC.nfcSettingsInstructionsTitle.text,
                    OBStrings.androidNFC.nfcSettingsInstructionsDescription.text,
                    OBStrings.androidNFC.nfcSettingsInstructionsButton.text,
                    OBStrings.androidNFC.nfcVerifying.text)
        }

        // Rebuilt on every execute from the current fields; reading the lateinit property before
        // the first execute throws UninitializedPropertyAccessException.
        nfcStepDataObject = NFCStepDataObject(obStepType.value,
                                            documentNumber,
                                            dateOfBirth,
                                            dateOfExpiry,
                                            stylesStringsObNFCStep)
        /** Launch activity */
        val intent = Intent(baseActivity?.getBaseContext(), NFCIcaoActivity::class.java)
        // The receiving activity has to read the extra under this same key.
        intent.putExtra("nfc_step_dataobject", nfcStepDataObject)
        // With a null activity the safe call starts nothing.
        baseActivity?.startActivity(intent)
    }

    /** Data object */
    class NFCStepDataObject(val stepTypeValue: Int, val documentNumber: String?, val dateOfBirth: String?, val dateOfExpiry: String?, val stylesStringsObNFCStep: StylesStringsObNFCStep?) : Parcelable{
        /**
         * Reads an int, three strings, then the nested styles, mirroring writeToParcel; reordering
         * either side would put values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(StylesStringsObNFCStep::class.java.classLoader)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stepTypeValue)
            parcel.writeString(documentNumber)
            parcel.writeString(dateOfBirth)
            parcel.writeString(dateOfExpiry)
            // A null styles object is written as null and comes back as null.
            parcel.writeParcelable(stylesStringsObNFCStep, 0)
        }

        override fun describeContents(): Int {
            // Zero reports no special contents such as file descriptors.
            return 0
        }

        /**
         * Android finds this CREATOR to rebuild the object from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<NFCStepDataObject> {
            override fun createFromParcel(parcel: Parcel): NFCStepDataObject {
                return NFCStepDataObject(parcel)
            }

            override fun newArray(size: Int): Array<NFCStepDataObject?> {
                // Returns an array of the requested size filled with nulls, e.g. size 3 gives
                // three null slots.
                return arrayOfNulls(size)
            }
        }

    }

    /** Class for styles */
    class StylesStringsObNFCStep(val nfcNotAvailableInstructionsDescription: String, val nfcNotAvailableInstructionsDescription1: String,
                                 val nfcNotAvailableInstructionsDescription2: String, val settingsNfcInstructionsTitle: String,
                                 val settingsNfcInstructionsDescription: String, val settingsNfcInstructionsButton: String,  val verificationNfc: String) : Parcelable{
        /**
         * The !! checks rely on all seven strings being written non-null, which holds because the
         * properties are non-null Strings.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * The write order must match the seven reads in the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nfcNotAvailableInstructionsDescription)
            parcel.writeString(nfcNotAvailableInstructionsDescription1)
            parcel.writeString(nfcNotAvailableInstructionsDescription2)
            parcel.writeString(settingsNfcInstructionsTitle)
            parcel.writeString(settingsNfcInstructionsDescription)
            parcel.writeString(settingsNfcInstructionsButton)
            parcel.writeString(verificationNfc)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR when it reads the styles back out of a parcel.
         */
        companion object CREATOR : Parcelable.Creator<StylesStringsObNFCStep> {
            override fun createFromParcel(parcel: Parcel): StylesStringsObNFCStep {
                return StylesStringsObNFCStep(parcel)
            }

            override fun newArray(size: Int): Array<StylesStringsObNFCStep?> {
                return arrayOfNulls(size)
            }
        }

    }
    
    /** Statics Fields */
    companion object {}
}
