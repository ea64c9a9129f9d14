package com.zenmeto.onboarding.error.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.error.entity.ErrorType

/**
 * Error Adapter
 *
 * @property errorTypes List<ErrorType>
 */
internal class ErrorAdapter
/**
 * Instantiates a new Error adapter.
 *
 * @param errorTypes the error types
 */
(private val errorTypes: List<ErrorType>) : RecyclerView.Adapter<ErrorHolder>() {

    /**
     * Creates a new RecyclerView.ViewHolder and initializes some private fields to be used by RecyclerView.
     *
     * @param parent the view group
     * @param viewType the view type
     * @return the error/tips item view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // attaching it here as well would fail.
        val view = inflater.inflate(R.layout.item_error, parent, false)

        return ErrorHolder(view)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder the holder
     * @param position the position
     */
    override fun onBindViewHolder(holder: ErrorHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount(), so the index stays within the
        // list.
        holder.bindErrorTip(errorTypes[position])
    }

    /**
     * Returns the total number of items in the data set held by the adapter to be paint.
     *
     * @return int
     */
    override fun getItemCount(): Int {
        // A NullPointerException here is logged and reported as zero items, so the list shows
        // empty instead of failing.
        return try {
            errorTypes.size
        } catch (e: NullPointerException) {
            ObCore.dobLog!!.error(TAG, e.toString())
            0
        }
    }

    companion object {
        private val TAG = "ErrorAdapter"
    }
}
