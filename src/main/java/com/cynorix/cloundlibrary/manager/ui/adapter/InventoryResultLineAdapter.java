/*
 * Shows a table as a vertical list whose rows are each a nested horizontal list. Every row item is
 * a list of StatisticsItem cells, handed to an InventoryLineItemAdapter together with the shared
 * delete listener and the row's adapter position.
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

/**
 * The rows of the temporary book table, each a horizontal line of cells.
 */
public class InventoryResultLineAdapter extends RecyclerArrayAdapter<List<StatisticsItem>> {

    /**
     * Passed unchanged to every row's cell adapter, so deletions from any row reach the same
     * listener.
     */
    private final InventoryLineItemAdapter.DelListener mListener;

    public InventoryResultLineAdapter(Context context, InventoryLineItemAdapter.DelListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<List<StatisticsItem>>(parent, R.layout.view_statistics_list_row) {
            @Override
            public void setData(List<StatisticsItem> data) {
                RecyclerView recyclerView = (RecyclerView) holder.getItemView();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // A fresh cell adapter is built on each bind, so a recycled row view never keeps
                // the previous row's cells; the row position is the one current at that bind.
                recyclerView.setAdapter(new InventoryLineItemAdapter(getContext(), data, mListener, getAdapterPosition()));
            }
        };
    }
}
