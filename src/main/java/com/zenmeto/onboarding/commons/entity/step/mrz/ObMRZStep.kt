/*
 * Starts the MRZ reader screen as an onboarding step. The step builds a parcelable data object
 * holding its tag and a nested parcelable with the title string. It passes that object to
 * MrzReaderActivity under the "mrz_step_dataobject" extra. Both nested classes write their fields
 * in the same order their parcel constructors read them back, and each CREATOR rebuilds instances
 * from a parcel.
 */
package com.zenmeto.onboarding.commons.entity.step.mrz

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.pruebaocr.view.MrzReaderActivity

open class ObMRZStep constructor(
    val title: String = "Leer MRZ"
) : ObStep() {

    companion object {
        val TAG: String = ObMRZStep::class.java.simpleName
    }

    lateinit var mrzStepDataObject: MRZStepDataObject

    lateinit var stylesStringsObMRZStep: StylesStringsObMRZStep

    init {
        stylesStringsObMRZStep = StylesStringsObMRZStep(title)
        obStepType = ObStepType.MRZ
    }

    override fun execute(baseActivity: ObBaseActivity?) {

        // The data object is rebuilt on every run, and the step name it carries is the class tag,
        // not the step type.
        mrzStepDataObject = MRZStepDataObject(TAG, stylesStringsObMRZStep)
        val intent = Intent(baseActivity?.baseContext, MrzReaderActivity::class.java)
        intent.putExtra("mrz_step_dataobject", mrzStepDataObject)
        baseActivity?.startActivity(intent)
    }

    //MRZ STEP DATA OBJECT
    class MRZStepDataObject(
        val stepName: String,
        val stylesStringsObMRZStep: StylesStringsObMRZStep
    ) : Parcelable {
        /**
         * The string is read first and the nested object second, matching writeToParcel; a null in
         * either slot throws from the non-null assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(StylesStringsObMRZStep::class.java.classLoader)!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(stepName)
            // The nested object's class name is written too, and readParcelable uses it with the
            // supplied class loader to find its CREATOR.
            parcel.writeParcelable(stylesStringsObMRZStep, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MRZStepDataObject> {

            override fun createFromParcel(parcel: Parcel): MRZStepDataObject {
                return MRZStepDataObject(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<MRZStepDataObject?> {
                return arrayOfNulls(size)
            }
        }

    }

    //STYLES STRING DATA OBJECT
    class StylesStringsObMRZStep(
        val title: String
    ) : Parcelable {
        /**
         * Reads the single title string written by writeToParcel; a missing string throws from the
         * non-null assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StylesStringsObMRZStep> {
            override fun createFromParcel(parcel: Parcel): StylesStringsObMRZStep {
                return StylesStringsObMRZStep(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<StylesStringsObMRZStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
