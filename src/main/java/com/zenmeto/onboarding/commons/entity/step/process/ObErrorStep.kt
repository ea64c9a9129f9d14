/*
 * Shows the error screen for a failed step. execute packs the step type value and the error code
 * into a Parcelable and starts ObErrorActivity with it. ObErrorStepResult carries a retry flag
 * alongside an optional result code.
 */
package com.zenmeto.onboarding.commons.entity.step.process

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity

open class ObErrorStep(val errorCode: Int) : ObStep() {

    lateinit var obErrorStepDataObject: ObErrorStepDataObject

    init {
        // Fixes the type to ERROR at construction, so execute sends the value of ObStepType.ERROR
        // unless a subclass reassigns obStepType.
        obStepType = ObStepType.ERROR
    }

    override fun execute(baseActivity: ObBaseActivity?) {
        obErrorStepDataObject = ObErrorStepDataObject(obStepType.value, errorCode)
        val intent = Intent(baseActivity?.baseContext, ObErrorActivity::class.java)
        // The receiving side has to read the extra with this same literal key.
        intent.putExtra("error_step_dataobject", obErrorStepDataObject)
        baseActivity?.startActivity(intent)
    }

    companion object {
        private val TAG = "ObErrorStep"
        fun getTAG(): String {
            return TAG
        }
    }

    class ObErrorStepDataObject(val stepTypeValue: Int, val errorCode: Int) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt()) {
        }

        /**
         * The order must match the Parcel constructor, which reads stepTypeValue first and then
         * errorCode.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stepTypeValue)
            parcel.writeInt(errorCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ObErrorStepDataObject> {
            override fun createFromParcel(parcel: Parcel): ObErrorStepDataObject {
                return ObErrorStepDataObject(parcel)
            }

            override fun newArray(size: Int): Array<ObErrorStepDataObject?> {
                return arrayOfNulls(size)
            }
        }

    }

    class ObErrorStepResult(resultCode: Int?, val retry: Boolean) : ObStepResult(resultCode) {

        /**
         * Convenience form for results that carry no result code, which passes null up to
         * ObStepResult.
         */
        constructor(retry: Boolean) : this(null, retry)

    }

    /**
     * Has no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, so
     * every instance carries the same content.
     */
    class StylesStringsObErrorStep() : Parcelable {
        constructor(parcel: Parcel) : this() {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        companion object CREATOR : Parcelable.Creator<StylesStringsObErrorStep> {
            override fun createFromParcel(parcel: Parcel): StylesStringsObErrorStep {
                return StylesStringsObErrorStep(parcel)
            }

            override fun newArray(size: Int): Array<StylesStringsObErrorStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
