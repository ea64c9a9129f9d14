/*
 * Launches the instructions screen for a step whose type is fixed at construction. execute wraps
 * the type's numeric value in a Parcelable and passes it as an extra to
 * StartEndInstructionsActivity. Both the initial and the end instruction steps use this class and
 * differ only in the type they pass in.
 */
package com.zenmeto.onboarding.commons.entity.step.process

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.instructions.startendinstructions.View.StartEndInstructionsActivity

open class InitialEndInstructionsStep(override var obStepType: ObStep.ObStepType) : ObStep() {

    /**
     * Assigned only inside execute, so reading it before execute runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initialEndInstructionObject: InitialEndInstructionObject

    override fun execute(baseActivity: ObBaseActivity?) {
        initialEndInstructionObject = InitialEndInstructionsStep.InitialEndInstructionObject(obStepType.value)
        val intent = Intent(baseActivity?.baseContext, StartEndInstructionsActivity::class.java)
        // The extra key is read from a freshly constructed StartEndInstructionsActivity instance
        // rather than from a companion constant.
        intent.putExtra(StartEndInstructionsActivity().STARTEND_INSTRUCTIONS_OBJECT, initialEndInstructionObject)
        baseActivity?.startActivity(intent)
    }

    class InitialEndInstructionObject(val stepTypeValue: Int) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single Int, which the Parcel constructor reads back in the same order.
            parcel.writeInt(stepTypeValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<InitialEndInstructionObject> {
            override fun createFromParcel(parcel: Parcel): InitialEndInstructionObject {
                return InitialEndInstructionObject(parcel)
            }

            override fun newArray(size: Int): Array<InitialEndInstructionObject?> {
                return arrayOfNulls(size)
            }
        }

    }

    class InitialEndInstructionObjectResponse(val finish: Boolean) : ObStepResult()

}
