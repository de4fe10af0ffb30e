/*
 * Builds a table in which each outer item is a List<StatisticsItem>. Each row is itself a
 * horizontal RecyclerView filled by ReaderMaintainLineItemAdapter. The outer row's adapter
 * position is passed down to that inner adapter. A checkbox in a cell can then report, through the
 * shared OnCheckedChangeListener, which row it belongs to.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ReaderMaintainLineAdapter extends RecyclerArrayAdapter<List<StatisticsItem>> {

    /**
     * Shared by every row, and handed unchanged to each inner adapter.
     */
    private final ReaderMaintainLineItemAdapter.OnCheckedChangeListener mListener;

    public ReaderMaintainLineAdapter(Context context, ReaderMaintainLineItemAdapter.OnCheckedChangeListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<List<StatisticsItem>>(parent, R.layout.view_statistics_list_row) {

            @Override
            public void setData(final List<StatisticsItem> data) {
                // The holder's root view is cast directly, so the view_statistics_list_row layout
                // must have a RecyclerView as its root.
                RecyclerView recyclerView = (RecyclerView) holder.getItemView();
                // Horizontal scrolling is turned off, so the cells of a row stay in place and
                // cannot be swiped sideways inside the outer list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                // Turning off nested scrolling keeps vertical scroll gestures with the outer list
                // instead of the row.
                recyclerView.setNestedScrollingEnabled(false);
                // A new inner adapter is created on every bind. It captures getAdapterPosition()
                // at that moment as the parent position that its check callbacks report.
                recyclerView.setAdapter(new ReaderMaintainLineItemAdapter(getContext(), data, mListener, getAdapterPosition()));
            }
        };
    }
}
