/*
 * Shows one instruction screen of the onboarding flow, chosen by the step data object the caller
 * puts in the intent extras. It sets the title, description and button text from the matching
 * translation group and shows the animation image. On a button press it reports the step finished
 * and routes onward. onCreate must store the data object before anything reads stepType, because
 * the lazy type is built from it on first use and then cached. START is sent through the shared
 * status listener in onCreate and END in onClickBtn. The button goes through the presenter, which
 * calls the interactor and then comes back to onClickBtn.
 */
package com.zenmeto.onboarding.instructions.info.View

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.zenmeto.R
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.instructions.InstructionsStep
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.instructions.info.Presenter.InstructionsEvidencePresenter
import com.zenmeto.onboarding.instructions.info.Protocol.InstructionsEvidenceContract
import com.zenmeto.textos.OBStrings

class InstructionsEvidenceActivity : ObBaseActivity(), InstructionsEvidenceContract.View {

    protected var instructionStepDataObject: InstructionsStep.InstructionStepDataObject? = null
    lateinit var presenter: InstructionsEvidencePresenter
    /**
     * Takes whatever listener ObCore holds when this activity is constructed.
     */
    var obStatusChanged: ObStatusChanged = ObCore.obStatusChanged
    /**
     * Key under which the caller must put the InstructionStepDataObject in the intent extras.
     */
    val INSTRUCTIONS_STEP_DATA_OBJECT = "instructions_step_data_object"

    /**
     * Computed once, on first read, from instructionStepDataObject. Reading it before onCreate
     * assigns that object throws, because of the !! in initStepType.
     */
    val stepType by lazy { initStepType() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_instructions_evidence)

        val extras: Bundle? = intent.extras
        // The cast is to a non-null type, so it throws when the extras are missing or the key
        // holds no data object of this type.
        instructionStepDataObject = extras?.get(INSTRUCTIONS_STEP_DATA_OBJECT) as InstructionsStep.InstructionStepDataObject
        userId = ObCore.userId

        // Notify step starts
        instructionStepDataObject?.let { stepType?.let { obStatusChanged.onStatusChanged(ObStatusInfo(it, ObStatusInfo.State.START)) } }

        presenter = InstructionsEvidencePresenter()
        // The activity serves as view, context and activity. Binding must come before
        // loadInitialData, whose click handler and starViewBam call the presenter.
        presenter.bindView(this, this, this)

        loadAnimation()
        loadInitialData()
    }

    private fun initStepType(): ObStep.ObStepType? {
        // getFromValue returns a nullable type. A null result leads to the placeholder texts and
        // skips the presenter's interactor events.
        return ObStep.ObStepType.getFromValue(this.instructionStepDataObject!!.stepStyleValue)
    }


    /**
     * loadLayout from translations
     */
    private fun loadInitialData() {
        // Each known instruction type picks its own string group. For example, SELFIE_INSTRUCTIONS
        // fills all three views from OBStrings.view.info.selfie.
        when (stepType) {
            ObStep.ObStepType.ID_FRONT_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.captureID.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.captureID.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.captureID.button.text
            }
            ObStep.ObStepType.ID_MRZ_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.mrzID.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.mrzID.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.mrzID.button.text
            }
            ObStep.ObStepType.PASSPORT_MRZ_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.mrzPassport.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.mrzPassport.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.mrzPassport.button.text
            }
            ObStep.ObStepType.SELFIE_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.selfie.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.selfie.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.selfie.button.text
            }
            ObStep.ObStepType.VIDEOSELFIE_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.selfieVideo.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.selfieVideo.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.selfieVideo.button.text
            }
            ObStep.ObStepType.PASSPORT_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.capturePassport.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.capturePassport.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.capturePassport.button.text
            }
            ObStep.ObStepType.ID_BACK_INSTRUCTIONS -> {
                findViewById<TextView>(R.id.tv_instructions_title).text = OBStrings.view.info.captureIDReverse.title.text
                findViewById<TextView>(R.id.tv_instructions_description).text = OBStrings.view.info.captureIDReverse.description.text
                findViewById<AppCompatButton>(R.id.bt_instructions).text = OBStrings.view.info.captureIDReverse.button.text
            }
            else -> {
                // The else branch covers null and every other step type with fixed placeholder
                // strings.
                findViewById<TextView>(R.id.tv_instructions_title).text = "Define title"
                findViewById<TextView>(R.id.tv_instructions_description).text = "Define description"
                findViewById<AppCompatButton>(R.id.bt_instructions).text =  "Define boton"
            }
        }

        // The presenter sends the finish event for non-null types and then calls onClickBtn.
        findViewById<AppCompatButton>(R.id.bt_instructions).setOnClickListener {
            presenter.onClickedButton(stepType)
        }

        // Runs after the texts are set; the presenter drops a null type.
        presenter.starViewBam(stepType)

    }

    /**
     * Load animation image by resourceId
     */
    private fun loadAnimation() {
        // No image is set when the data object or its resource id is null.
        this.instructionStepDataObject?.instructionsResourceId?.let { resourceId ->
            findViewById<AppCompatImageView>(R.id.iv_instruction_animation)
                .setImageResource(resourceId)
        }
    }


    /**
     * onclick finish step
     */
    fun onClickBtn(){
        // A new router is created on each click.
        val router = ObRouter()
        // Each of the seven instruction types maps to itself and anything else maps to null. For
        // example, PASSPORT_INSTRUCTIONS gives PASSPORT_INSTRUCTIONS and a capture step type gives
        // null. The workflow listener gets this value with success true before routing, and is
        // skipped when no listener is set.
        val type = when (stepType) {
            ObStep.ObStepType.ID_FRONT_INSTRUCTIONS -> ObStep.ObStepType.ID_FRONT_INSTRUCTIONS
            ObStep.ObStepType.ID_MRZ_INSTRUCTIONS -> ObStep.ObStepType.ID_MRZ_INSTRUCTIONS
            ObStep.ObStepType.PASSPORT_MRZ_INSTRUCTIONS -> ObStep.ObStepType.PASSPORT_MRZ_INSTRUCTIONS
            ObStep.ObStepType.SELFIE_INSTRUCTIONS -> ObStep.ObStepType.SELFIE_INSTRUCTIONS
            ObStep.ObStepType.VIDEOSELFIE_INSTRUCTIONS -> ObStep.ObStepType.VIDEOSELFIE_INSTRUCTIONS
            ObStep.ObStepType.PASSPORT_INSTRUCTIONS -> ObStep.ObStepType.PASSPORT_INSTRUCTIONS
            ObStep.ObStepType.ID_BACK_INSTRUCTIONS -> ObStep.ObStepType.ID_BACK_INSTRUCTIONS
            else -> null
        }.also { ObCore.workflowListener?.onStepFinish(true, it, null) }

        // Routing is requested before the END status. END uses stepType, not type, so any non-null
        // type gets END even when type is null.
        router.next(null, true, type, null)

        // Notify step finishes
        stepType?.let { obStatusChanged.onStatusChanged(ObStatusInfo(it, ObStatusInfo.State.END)) }

        // Closes this screen once routing and both notifications are done.
        finish()
    }
}
