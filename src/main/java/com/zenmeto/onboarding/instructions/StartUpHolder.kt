/*
 * Fills one row of an onboarding step list with an icon, a description and a done tick. RowItem
 * carries the step type, an icon id and the text as either a string resource id or a literal
 * string. Binding swaps three default icons for the ones the onboarding theme style names, and
 * writes the new id back into the RowItem it was given.
 */
package com.zenmeto.onboarding.instructions

import android.content.res.TypedArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType

/**
 * Looks the three child views up once, when the holder is created, so each bind only sets their
 * content.
 */
class StartUpHolder(itemView: View, private val baseCount: Int) : RecyclerView.ViewHolder(itemView) {

    private val dobLog: DobLog? = ObCore.dobLog

    // Obtener vistas de elementos
    private val icon: ImageView = itemView.findViewById(R.id.step_icon)
    private val description: TextView = itemView.findViewById(R.id.step_desc)
    private val tickDone: ImageView = itemView.findViewById(R.id.step_done_tick)

    private val context = itemView.context

    /**
     * Whichever constructor is used, the other text field keeps its default: textId stays 0 or
     * text stays null, and binding picks the text from that.
     */
    class RowItem {
        val stepType: ObStepType
        var drawableResId: Int
        var textId : Int = 0
            private set
        var text: String? = null

        constructor(obStepType: ObStepType, drawableResId: Int, text: String?) {
            this.stepType = obStepType
            this.drawableResId = drawableResId
            this.text = text
        }

        constructor(obStepType: ObStepType, drawableResId: Int, text: Int) {
            this.stepType = obStepType
            this.drawableResId = drawableResId
            this.textId = text
        }

        /**
         * Only the icon id takes part in equality, so items with the same icon but different text
         * or step type are equal; because binding can rewrite drawableResId, the result follows
         * its current value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val item = other as RowItem
            return drawableResId == item.drawableResId
        }

        override fun hashCode(): Int {
            // Hashes only the icon id to match equals, e.g. id 5 gives 155.
            return drawableResId * 31
        }
    }

    fun bindStartUpStep(rowItem: RowItem) {
        val front = R.drawable.ic_front_vec;
        val back = R.drawable.ic_back_vec;
        val userImage = R.drawable.ic_user;

        // Sustituye los iconos por defecto por los definidos en el tema
        when(rowItem.drawableResId){
            front ->    {
                val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                    R.style.AppTheme_Onboarding,
                    intArrayOf(
                        R.attr.iconDocumentFront,
                    )
                )
                rowItem.drawableResId = typedArray.getResourceId(0, 0)
                typedArray.recycle()
            }
            back    ->  {
                val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                    R.style.AppTheme_Onboarding,
                    intArrayOf(
                        R.attr.iconDocumentBack,
                    )
                )
                rowItem.drawableResId = typedArray.getResourceId(0, 0)
                typedArray.recycle()
            }
            userImage -> {
                val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                    R.style.AppTheme_Onboarding,
                    intArrayOf(
                        R.attr.iconSelfieImage,
                    )
                )
                rowItem.drawableResId = typedArray.getResourceId(0, 0)
                typedArray.recycle()
            }
        }

        try {
            icon.setImageDrawable(context.getDrawable(rowItem.drawableResId))
        } catch (e: NullPointerException) {
            dobLog!!.error(TAG, e.toString())
        }

        dobLog!!.debug("inetum", "rowItem text: " + rowItem.text)
        dobLog!!.debug("inetum", "rowItem drawableResId: " + rowItem.drawableResId)
        dobLog!!.debug("inetum", "rowItem textId: " + rowItem.textId)
        dobLog!!.debug("inetum", "rowItem stepType: " + rowItem.stepType)

        try {
            // A textId of 5 is loaded from resources; with 0 or -1 the literal text is used, and a
            // null text shows as the word null.
            if(rowItem.textId != -1 && rowItem.textId != 0){
                dobLog!!.debug("inetum", "StarUpHolder iF")
                description.setText(rowItem.textId)
            }
            else{
                dobLog!!.debug("inetum", "StarUpHolder ELSE")
                description.setText(rowItem.text.toString())
            }
        } catch (e: NullPointerException) {
            dobLog!!.error(TAG, e.toString())
        }

        try {
            // The tick is made visible on every bind; whether it shows depends on the frame around
            // it, which the adapter sets per step type.
            tickDone.visibility = View.VISIBLE
        } catch (e: NullPointerException) {
            dobLog!!.error(TAG, e.toString())
        }
    }

    /**
     * Tag for the error logs; the debug lines use their own literal tag.
     */
    companion object {
        private const val TAG = "StartUpHolder"
    }
}
