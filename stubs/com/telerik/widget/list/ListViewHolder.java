// Stand-in for the commercial chart and list component (no public artifact): the list view's item holder.
package com.telerik.widget.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
