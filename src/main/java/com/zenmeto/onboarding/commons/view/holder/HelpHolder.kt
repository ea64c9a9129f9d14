/*
 * Holds one tip row's text view, looked up once at construction and filled by bindView, which
 * shows an empty string for a null description.
 */
package com.zenmeto.onboarding.commons.view.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmeto.R

class HelpHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tv_description: TextView = itemView.findViewById(R.id.tv_textHelp)

    fun bindView(description: String?) {
        tv_description.text = description ?: ""
    }


}
