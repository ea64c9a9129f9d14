// Stand-in for the commercial chart and list component (no public artifact): the chart legend's item adapter, with the members the wrappers use.
package com.telerik.widget.primitives.legend;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telerik.android.common.math.RadSize;

import java.util.List;

public abstract class LegendItemListAdapter {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public LegendItemListAdapter(Context context, List items, RadSize size, float f, int i, boolean z) {
    }

    public abstract void onBindViewHolder(ViewHolder holder, int position);
}
