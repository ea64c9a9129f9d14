/*
 * Shows a list of DataInfo items in a RecyclerView, one row per item with title, subtitle and
 * description text views. The init block builds the inflater once from context. onCreateViewHolder
 * uses it to inflate recycler_data_info, and ViewHolder looks up the three views a single time.
 * Binding then only sets text and visibility, so a null or empty field hides its view.
 */
package com.zenmeto.onboarding.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.model.DataInfo

internal class RecyclerDataInfo(var context: Context, private val listDataInfo: List<DataInfo>) : RecyclerView.Adapter<RecyclerDataInfo.ViewHolder>() {
    /**
     * Assigned in the init block at the end of the class, which runs during construction, before
     * RecyclerView can call onCreateViewHolder.
     */
    private val mInflater: LayoutInflater

    @NonNull
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.recycler_data_info, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the views of each row, hiding the empty fields
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        val dataInfo = listDataInfo[position]
        // Both branches set visibility because holders are recycled. If a holder hid its title for
        // a null-title item and is then reused for an item titled "A", leaving out VISIBLE would
        // keep "A" hidden.
        if (dataInfo.title == null || dataInfo.title!!.isEmpty()) {
            holder.tvTitle.visibility = View.GONE
        } else {
            holder.tvTitle.visibility = View.VISIBLE
            holder.tvTitle.text = dataInfo.title
        }
        if (dataInfo.subtitle == null || dataInfo.subtitle!!.isEmpty()) {
            holder.tvSubtitle.visibility = View.GONE
        } else {
            holder.tvSubtitle.visibility = View.VISIBLE
            holder.tvSubtitle.text = dataInfo.subtitle
        }
        if (dataInfo.description == null || dataInfo.description!!.isEmpty()) {
            holder.tvDescription.visibility = View.GONE
        } else {
            holder.tvDescription.visibility = View.VISIBLE
            holder.tvDescription.text = dataInfo.description
        }
    }

    // total number of cells
    override fun getItemCount(): Int {
        // Reads the size of the list held by the adapter at each call.
        return listDataInfo.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvSubtitle: TextView
        var tvDescription: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_title_info_data)
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle_info_data)
            tvDescription = itemView.findViewById(R.id.tv_description_info_data)
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
    }
}
