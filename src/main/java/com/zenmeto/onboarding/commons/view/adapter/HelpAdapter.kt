/*
 * RecyclerView adapter that shows a list of help tip strings, one per row. The list is either
 * passed in directly or built by helpTips from an onboarding step type. onCreateViewHolder
 * inflates item_help and presets its text. onBindViewHolder then gives the row's own string to
 * HelpHolder.bindView. getItemCount reports the list size, so the list's order and length set the
 * rows.
 */
package com.zenmeto.onboarding.commons.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.view.holder.HelpHolder
import com.zenmeto.textos.OBStrings

class HelpAdapter : RecyclerView.Adapter<HelpHolder> {


    /**
     * Set only in a constructor and never replaced, so the rows can change only by creating a new
     * adapter.
     */
    private var listHelp: List<String>

    constructor(context: Context, stepType: ObStepType?) {
        // A null or unmatched step type makes helpTips return an empty list, so the adapter shows
        // no rows.
        this.listHelp = helpTips(context, stepType)
    }

    constructor(listHelp: List<String>) {
        this.listHelp = listHelp
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpHolder {
        // El inflate son las vistas a pintar, no el dato
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_help, parent, false)
        // Each newly inflated row starts with the third ID tip. The row's own string is passed to
        // the holder later, in onBindViewHolder.
        itemView.apply {
            val tvHelp = itemView.findViewById<TextView>(R.id.tv_textHelp)
            tvHelp.text = OBStrings.view.help.id.description3.text
        }

        return HelpHolder(itemView)
    }

    override fun onBindViewHolder(holder: HelpHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so this index stays within
        // listHelp.
        holder.bindView(listHelp[position])
    }

    override fun getItemCount(): Int {
        // If reading the size throws NullPointerException, the error is logged under TAG and zero
        // rows are reported.
        return try {
            listHelp.size
        } catch (e : NullPointerException) {
            ObCore.dobLog!!.error(TAG, e.toString())
            0
        }
    }

    companion object {
        const private val TAG = "ErrorAdapter"


        /**
         * Tips are added in description order. For example, ID_FRONT or ID_BACK gives four ID
         * tips, SELFIE or VIDEO_SELFIE gives five selfie-video tips, and PASSPORT or CERTIFICATE
         * gives four passport tips. Null or any other type returns an empty list.
         */
        fun helpTips(context: Context, stepType: ObStepType?): List<String> {
            val tips : ArrayList<String> = ArrayList<String>()

            if (stepType != null) {
                when (stepType) {
                    ObStepType.ID_FRONT,
                    ObStepType.ID_BACK -> {
                        tips.add(OBStrings.view.help.id.description1.text)
                        tips.add(OBStrings.view.help.id.description2.text)
                        tips.add(OBStrings.view.help.id.description3.text)
                        tips.add(OBStrings.view.help.id.description4.text)
                    }
                    ObStepType.SELFIE,
                    ObStepType.VIDEO_SELFIE-> {
                        tips.add(OBStrings.view.help.selfieVideo.description1.text)
                        tips.add(OBStrings.view.help.selfieVideo.description2.text)
                        tips.add(OBStrings.view.help.selfieVideo.description3.text)
                        tips.add(OBStrings.view.help.selfieVideo.description4.text)
                        tips.add(OBStrings.view.help.selfieVideo.description5.text)
                    }
                    ObStepType.PASSPORT,
                    ObStepType.CERTIFICATE-> {
                        tips.add(OBStrings.view.help.passport.description1.text)
                        tips.add(OBStrings.view.help.passport.description2.text)
                        tips.add(OBStrings.view.help.passport.description3.text)
                        tips.add(OBStrings.view.help.passport.description4.text)
                    }
                    else -> {}
                }
            }
            return tips
        }
    }
}
