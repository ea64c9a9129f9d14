/*
 * Holds the shared step used for both the selfie and the video selfie capture. The
 * typeFaceDetector value decides two things: which list row init registers, and which activity
 * execute launches. execute packs the step settings into a Parcelable FacialDataObject and sends
 * it as the "facial_data_object" Intent extra. Subclasses must set stylesStringsData before they
 * call execute. The captured image comes back in ObFaceDetectorResult.
 */
package com.zenmeto.onboarding.commons.entity.step.facial

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.facial.view.SelfieActivity
import com.zenmeto.onboarding.facial.view.VideoSelfieActivity
import com.zenmeto.onboarding.instructions.StartUpHolder
import com.zenmeto.textos.OBStrings

/**
 * Base Class for facial use processes, it can be considered BaseEntity which is use
 * in all face processes of this SDK.
 *
 */
open class ObFaceDetectorStep(var interactWithSaas: Boolean, var typeFaceDetector: TypeFaceDetector,
    var stylesStringsData: FacialDataObject.StylesStringsDataFaceDetector?,override var obStepType: ObStepType) : ObStep() {

  // variables to help control flow through the execution:
  lateinit var facialDataObject: FacialDataObject

  /**
   * This stays false until the first selfie launch and is true for every later selfie launch. The
   * video selfie path never reads or changes it.
   */
  private var validacion = false

  /**
   * Both detector types use the same ic_user icon. The selfie row takes its label from the selfie
   * view title, while the video row takes it from the steps strings.
   */
  init {
    // set icons and text to be seen
    when (typeFaceDetector) {
      TypeFaceDetector.SELFIE -> {
        rowItem = StartUpHolder.RowItem(ObStepType.SELFIE, R.drawable.ic_user,
            OBStrings.view.selfie.title.text)
      }
      TypeFaceDetector.VIDEO_SELFIE -> {
        rowItem = StartUpHolder.RowItem(ObStepType.VIDEO_SELFIE, R.drawable.ic_user,
            OBStrings.steps.selfieVideo.text)
      }
    }
  }

  /**
   * A new FacialDataObject is built on each run. Its byte is 1 when the step's interactWithSaas
   * is set, else 0. It carries whatever stylesStringsData holds at this moment, so subclasses must
   * set that before calling here.
   */
  override fun execute(baseActivity: ObBaseActivity?) {
    // package the step data into a facialObject
    facialDataObject = FacialDataObject(obStepType.value, if (interactWithSaas) 1 else 0,
        stylesStringsData)
    // depending on the requested process we create the intents and pass on the corresponding facialObject
    if (typeFaceDetector == TypeFaceDetector.SELFIE) {
      val intent = Intent(baseActivity?.baseContext, SelfieActivity::class.java)
      intent.putExtra("facial_data_object", facialDataObject)
      // The flag is read before it is set, so the first selfie launch on this instance sends false
      // for "is_preview_selfie" and every later launch sends true.
      intent.putExtra("is_preview_selfie", validacion)
      validacion = true
      baseActivity?.startActivity(intent)
    } else if (typeFaceDetector == TypeFaceDetector.VIDEO_SELFIE) {
      val intent = Intent(baseActivity?.baseContext, VideoSelfieActivity::class.java)
      intent.putExtra("facial_data_object", facialDataObject)
      baseActivity?.startActivity(intent)
    }
  }


  /**
   * A single value here selects both the list row in init and the activity started in execute.
   */
  enum class TypeFaceDetector {
    SELFIE,
    VIDEO_SELFIE
  }

  /**
   * The object must be Parcelable to travel as an Intent extra. writeToParcel and the Parcel
   * constructor must use the same field order: int, then byte, then the nested parcelable.
   */
  class FacialDataObject(val stepTypeValue: Int, val interactWithSaas: Byte, val stylesStringsData:
  StylesStringsDataFaceDetector?): Parcelable {
    /**
     * The nested object is read with its own class loader so it can be rebuilt. A null written by
     * writeParcelable is read back as null.
     */
    constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readByte(),
    parcel.readParcelable(StylesStringsDataFaceDetector::class.java.classLoader)) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(stepTypeValue)
      dest.writeByte(interactWithSaas)
      dest.writeParcelable(stylesStringsData, 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * The Android Parcelable contract requires a companion named CREATOR so the receiving activity
     * can rebuild the object. newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<FacialDataObject> {
      override fun createFromParcel(parcel: Parcel): FacialDataObject {
        return FacialDataObject(parcel)
      }

      override fun newArray(size: Int): Array<FacialDataObject?> {
        return arrayOfNulls(size)
      }
    }



    /**
     * Holds eleven nullable texts shown by the face capture screens. Callers fill it by position,
     * so each argument's place decides which text it becomes.
     */
    class StylesStringsDataFaceDetector(var title: String ?,
                                        val bottomBarItemText: String ?,
                                        val onlyOneFaceText: String ?,
                                        val comeCloserText: String ?,
                                        val getAwayText: String ?,
                                        val waitingFaceText: String ?,
                                        val faceOkText: String ?,
                                        val lookFowardText: String ?,
                                        val liftDeviceText: String ?,
                                        val takeDownDeviceText: String ?,
                                        val lowBPSAlert: String?) : Parcelable {
      /**
       * Reads the strings in the exact order that writeToParcel writes them. A new field must be
       * added at the same position in the primary constructor, in this reader and in
       * writeToParcel.
       */
      constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()) {
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(bottomBarItemText)
        dest.writeString(onlyOneFaceText)
        dest.writeString(comeCloserText)
        dest.writeString(getAwayText)
        dest.writeString(waitingFaceText)
        dest.writeString(faceOkText)
        dest.writeString(lookFowardText)
        dest.writeString(liftDeviceText)
        dest.writeString(takeDownDeviceText)
        dest.writeString(lowBPSAlert)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<StylesStringsDataFaceDetector> {
        override fun createFromParcel(parcel: Parcel): StylesStringsDataFaceDetector {
          return StylesStringsDataFaceDetector(parcel)
        }

        override fun newArray(size: Int): Array<StylesStringsDataFaceDetector?> {
          return arrayOfNulls(size)
        }
      }

    }
  }

  /**
   * The result of a face step, carrying the captured bitmap to whoever handles step results.
   */
  class ObFaceDetectorResult : ObStepResult {
    // captured image returned by the step
    val bmpImage: Bitmap

    /**
     * This form passes a null resultCode up to ObStepResult.
     */
    constructor(bmpImage: Bitmap) : this(null, bmpImage)

    constructor(resultCode: Int?, bmpImage: Bitmap) : super(resultCode) {
      this.bmpImage = bmpImage
    }
  }

  companion object {
    val TAG = "ObFaceDetectorStep"

  }

}
