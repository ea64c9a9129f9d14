/*
 * Runs an instruction screen as an onboarding step by starting InstructionsEvidenceActivity with a
 * parcelable InstructionStepDataObject as an extra. Subclasses fill instructionsStepDataObject
 * before this base execute runs, either in their init block or in an overridden execute that then
 * calls super. The data object carries three ints: the step type value, a resource id and a
 * resource type value from InstructionsResourceType.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.instructions.info.View.InstructionsEvidenceActivity

open class InstructionsStep : ObStep(){


    /**
     * Holds null until a subclass assigns it; whatever it holds when execute runs is what the
     * activity receives.
     */
    var instructionsStepDataObject: InstructionStepDataObject? = null


    override fun execute(baseActivity: ObBaseActivity?) {

        val intent = Intent(baseActivity?.baseContext, InstructionsEvidenceActivity::class.java)
        // The extra key comes from the INSTRUCTIONS_STEP_DATA_OBJECT property of an
        // InstructionsEvidenceActivity instance created just for this lookup.
        intent.putExtra(InstructionsEvidenceActivity().INSTRUCTIONS_STEP_DATA_OBJECT, instructionsStepDataObject)

        // With a null baseActivity, the safe call means no activity is started.
        baseActivity?.startActivity(intent)
    }

    class ObErrorInstructionsStep(resultCode: Int?) :
        ObStepResult(resultCode) {
        /**
         * Whatever retry is, this constructor passes a null result code.
         */
        constructor(retry: Boolean) : this(null)
    }

    /**
     * The ints here are what InstructionStepDataObject.type stores, so they must stay stable
     * across sender and receiver.
     */
    enum class InstructionsResourceType(val value: Int) {
        PHOTO(1),
        ANIMATION(2),
        VIDEO(3);
        companion object {
            /**
             * returns the entry for the given value
             *
             * @param value Int with the value to find
             * @return the matching entry, or null if none matches
             */
            fun getFromValue(value:Int) : InstructionsResourceType? {
                // Linear scan over the entries. For example, getFromValue(2) returns ANIMATION and
                // getFromValue(4) returns null.
                InstructionsResourceType.values().forEach { entry ->
                    if(entry.value == value)
                        return entry
                }
                return null
            }
        }
    }

    class InstructionStepDataObject(val stepStyleValue: Int, val instructionsResourceId: Int, val type: Int): Parcelable {
        /**
         * Reads the three ints in exactly the order writeToParcel writes them. Reordering either
         * side alone would swap the fields on the receiving activity.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stepStyleValue)
            parcel.writeInt(instructionsResourceId)
            parcel.writeInt(type)
        }
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
        /**
         * The Parcelable mechanism looks up a static CREATOR field, so the companion must carry
         * this name.
         */
        companion object CREATOR : Parcelable.Creator<InstructionStepDataObject> {
            override fun createFromParcel(parcel: Parcel): InstructionStepDataObject {
                return InstructionStepDataObject(parcel)
            }
            override fun newArray(size: Int): Array<InstructionStepDataObject?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        val TAG = "InstructionsStep"
    }
}
