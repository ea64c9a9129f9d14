// Stand-in for the commercial chart and list component (no public artifact): the list view's adapter, with the members the wrappers use.
package com.telerik.widget.list;

import android.view.ViewGroup;

import com.telerik.android.data.SelectionAdapter;

import java.util.List;

public abstract class ListViewAdapter {
    public ListViewAdapter(List items) {
    }

    public ListViewAdapter(List items, SelectionAdapter adapter) {
    }

    public abstract ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindListViewHolder(ListViewHolder holder, int position);
}
