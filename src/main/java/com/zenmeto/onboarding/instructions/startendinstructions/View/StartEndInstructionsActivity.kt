/*
 * Shows either the initial or the end instructions screen, chosen by the step type in the intent's
 * instruction object. onCreate reads that object and builds the views through initView, and only
 * then creates and binds the presenter; the button hands its clicks to the presenter. initView
 * sets a one-entry text list and the button label for the step type, notifies the events delegate,
 * and lists the workflow's start-up steps with their display names. Intents with the privacy
 * scheme are rewritten to a configured URL before launch.
 */
package com.zenmeto.onboarding.instructions.startendinstructions.View

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenmeto.R
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.ResourcesUtils
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.process.InitialEndInstructionsStep
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.instructions.StartUpStepsAdapter
import com.zenmeto.onboarding.instructions.startendinstructions.Presenter.StartEndInstructionsPresenter
import com.zenmeto.onboarding.instructions.startendinstructions.Protocol.StartEndInstructionsContract
import com.zenmeto.onboarding.model.DataInfo
import com.zenmeto.onboarding.utils.RecyclerDataInfo
import com.zenmeto.textos.OBStrings

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView

class StartEndInstructionsActivity : ObBaseActivity(), StartEndInstructionsContract.View {

    lateinit var presenter: StartEndInstructionsPresenter

    // Intent extra key of the instruction object
    val STARTEND_INSTRUCTIONS_OBJECT= "start_instructions_object"

    // Views of activity_start_end
    private val bt_init_finish by lazy { findViewById<Button>(R.id.bt_init_finish) }
    /**
     * These views are found on first use, so they must not be touched before setContentView in
     * onCreate.
     */
    private val rv_data_info by lazy { findViewById<RecyclerView>(R.id.rv_data_info) }
    private val steps_guide by lazy { findViewById<RecyclerView>(R.id.steps_guide) }

    // Instruction Object
    var initialEndInstructionObject: InitialEndInstructionsStep.InitialEndInstructionObject?= null

    /**
     * Computed once on first read and then cached: null when the instruction object or its value
     * is null, otherwise the type mapped from stepTypeValue.
     */
    val stepType: ObStep.ObStepType? by lazy {
        val type= if(this.initialEndInstructionObject?.stepTypeValue!=null){
            ObStep.ObStepType.getFromValue(initialEndInstructionObject!!.stepTypeValue)
        }else{
            null
        }
        type
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_start_end)
        userId = ObCore.userId

        // The extra must hold an InitialEndInstructionObject; the cast is to a non-null type, so a
        // missing extra throws here.
        this.initialEndInstructionObject= intent.extras?.get(STARTEND_INSTRUCTIONS_OBJECT)
                as InitialEndInstructionsStep.InitialEndInstructionObject

        // Must follow the assignment above, since initView is the first reader of the lazy
        // stepType; a read before it would cache null for the life of the activity.
        initView()

        // The presenter is assigned after initView has set the click listener; that listener reads
        // presenter only when clicked, and by then it is set.
        presenter = StartEndInstructionsPresenter(this,this,stepType)
        presenter.onViewCreated()
        presenter.bindView(this)

    }

    override fun onResume() {
        super.onResume()
        // Registers this activity as ObCore's start context again on every resume.
        ObCore.startActivityContext=this
    }

    // Intents with the "privacy" scheme are redirected to the configured privacy URL
    override fun startActivity(intent: Intent?) {
        if (intent != null &&
            intent.scheme != null &&
            intent.scheme == "privacy"
        ) {
            // Setting the data gives the intent the scheme of the configured URL, so the recursive
            // call below normally takes the else branch and reaches the superclass.
            intent.data = Uri.parse(
                ResourcesUtils.getStringAttribute(
                    this,
                    R.attr.privacyUrl
                )
            )
            startActivity(intent)
        } else {
            super.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    fun initView() {
        val list = ArrayList<DataInfo>()

        when (stepType) {
            ObStep.ObStepType.INITIAL_INSTRUCTIONS -> {
                list.add(
                    DataInfo(
                        OBStrings.view.start.title.text,
                        OBStrings.view.start.description.text
                    )
                )
                this.bt_init_finish.text = OBStrings.view.start.button.text
                ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_PROCCESS_START)
                ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.INITIAL_INSTRUCTIONS_OPEN)
            }
            ObStep.ObStepType.END_INSTRUCTIONS -> {
                list.add(
                    DataInfo(
                        OBStrings.view.end.title.text,
                        OBStrings.view.end.description.text
                    )
                )
                this.bt_init_finish.text = OBStrings.view.end.button.text
                ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.OBVERSE_INSTRUCTIONS_OPEN)
            }
            else -> {
                // Any other step type, or a null one, gets placeholder text and fires no events.
                list.add(DataInfo("Not init", "Not init"))
                this.bt_init_finish.text = "Not init"
            }
        }

        bt_init_finish.setOnClickListener {
            presenter.onClickedButton()
        }
        rv_data_info.layoutManager = LinearLayoutManager(this)
        rv_data_info.isNestedScrollingEnabled = false
        rv_data_info.adapter = RecyclerDataInfo(this, list)


        steps_guide.layoutManager = LinearLayoutManager(this)
        steps_guide.isNestedScrollingEnabled = false

        // Null entries are skipped; only the front ID, back ID and video selfie steps get their
        // text replaced, and the rest keep theirs.
        val items=ObCore.workflow?.getStepsOnStartUp()
        if (items != null) {
            for (item in items) {
                if(item==null)
                    continue
                when (item.stepType) {
                    ObStep.ObStepType.ID_FRONT -> {
                        item.text=OBStrings.steps.idObverse.text
                    }
                    ObStep.ObStepType.ID_BACK -> {
                        item.text=OBStrings.steps.idReverse.text
                    }
                    ObStep.ObStepType.VIDEO_SELFIE -> {
                        item.text=OBStrings.steps.selfieVideo.text
                    }
                    else -> {
                    }
                }
            }

        }


        // With no workflow or no start-up steps, the guide list is left without an adapter.
        if (items != null) {
            val adapterSteps = StartUpStepsAdapter(items,stepType)
            steps_guide.adapter = adapterSteps
        }
    }


}
