/*
 * Shows a statistics table as a vertical list of rows, each a horizontal list of StatisticsItem
 * cells bound by StatisticsResultLineItemAdapter with the row's position. Every row shares one
 * OperationListener, which receives a cell's phone-call or detail request.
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
 * The rows of a statistics table, each a horizontal line of cells; a cell's operation (call the
 * phone, open the detail) goes to the listener.
 */
public class StatisticsResultLineAdapter extends RecyclerArrayAdapter<List<StatisticsItem>> {

    /**
     * Set once. The one-argument constructor fills it with a do-nothing listener, so cells can
     * call it without checking.
     */
    private final StatisticsResultLineItemAdapter.OperationListener mListener;

    /** A table whose cells have no operations. */
    public StatisticsResultLineAdapter(Context context) {
        // Both methods are empty, so a table built this way shows the same cells, but calls to
        // call or detail have no effect.
        this(context, new StatisticsResultLineItemAdapter.OperationListener() {
            @Override
            public void call(String phone) {
            }

            @Override
            public void detail(int position, long id) {
            }
        });
    }

    public StatisticsResultLineAdapter(Context context, StatisticsResultLineItemAdapter.OperationListener listener) {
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
                // The cell adapter is rebuilt on each bind, with the adapter position as of that
                // bind.
                recyclerView.setAdapter(new StatisticsResultLineItemAdapter(getContext(), getAdapterPosition(), data, mListener));
            }
        };
    }
}
