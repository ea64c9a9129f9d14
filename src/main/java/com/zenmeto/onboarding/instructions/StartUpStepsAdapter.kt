/*
 * Shows a list of RowItems, one StartUpHolder per row. One constructor takes a step type and sets
 * baseCount to -1; the other takes a baseCount and leaves the step type null. The step type
 * decides, when each row view is inflated, whether its tick frame is shown, and binding then fills
 * the row from the item at that position.
 */
package com.zenmeto.onboarding.instructions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.textos.OBStrings

/**
 * Adaptador para mostrar en lista los pasos del resumen inicial o final
 */
class StartUpStepsAdapter : RecyclerView.Adapter<StartUpHolder> {

    private val rowItems: List<StartUpHolder.RowItem>
    private val baseCount: Int
    /**
     * Stays null with the baseCount constructor, so every row then hides the tick frame.
     */
    private var stepType: ObStepType? = null

    constructor(rowItems: List<StartUpHolder.RowItem>, stepType: ObStepType?) {
        this.rowItems = rowItems
        baseCount = -1
        this.stepType = stepType
    }

    constructor(rowItems: List<StartUpHolder.RowItem>, baseCount: Int) {
        this.rowItems = rowItems
        this.baseCount = baseCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StartUpHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_intro, parent, false)
        // Placeholder text that bindStartUpStep replaces with the item's own text.
        view.findViewById<TextView>(R.id.step_desc).text = OBStrings.steps.selfieVideo.text

        // Only END_INSTRUCTIONS shows the tick frame; initial instructions, any other type and
        // null hide it.
        when (stepType){
            ObStepType.INITIAL_INSTRUCTIONS -> {
                view.findViewById<FrameLayout>(R.id.fl_step_done_tick).visibility = View.GONE
            }
            ObStepType.END_INSTRUCTIONS -> {
                view.findViewById<FrameLayout>(R.id.fl_step_done_tick).visibility = View.VISIBLE
            }
            else -> view.findViewById<FrameLayout>(R.id.fl_step_done_tick).visibility = View.GONE
        }

        return StartUpHolder(view, baseCount)
    }

    override fun onBindViewHolder(holder: StartUpHolder, position: Int) {
        val item: StartUpHolder.RowItem = rowItems[position]
        if (item != null) {
            holder.bindStartUpStep(item)
        }
    }

    override fun getItemCount(): Int {
        return rowItems.size
    }
}
