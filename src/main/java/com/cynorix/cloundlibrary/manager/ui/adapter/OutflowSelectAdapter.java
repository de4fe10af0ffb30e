/*
 * Shows the libraries an order can be sent to as rows of the shared statistics columns; row clicks
 * arrive through the base adapter's item click listener.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;

/**
 * One row per library an order can go to: code, name, contact and phone.
 */
public class OutflowSelectAdapter extends BaseRecyclerAdapter<OutflowManage> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatisticsAdapter.columns(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, OutflowManage item) {
        // Four texts fill the first four columns, and show hides the fifth.
        StatisticsAdapter.show(holder, item.hallCode, item.name, item.conperson, item.phone);
    }
}
