/*
 * Inflates item_information for each news item and fills in its title and its createDate,
 * formatted by CommonUtils.formatDate. The base adapter supplies the list and calls bindItem.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.Information;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

/**
 * One row per news item: its title and date.
 */
public class InformationAdapter extends BaseRecyclerAdapter<Information> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params from the parent without
        // attaching it; RecyclerView attaches rows itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_information, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Information item) {
        ((TextView) holder.itemView.findViewById(R.id.information_title_tv)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.information_date_tv)).setText(CommonUtils.formatDate(item.createDate));
    }
}
