/*
 * Lays out ISBN search results as a vertical list of rows, each row a horizontal list of
 * IsbnSearchResultBean cells bound by IsbnSearchResultLineItemAdapter. The single choose listener
 * given here is shared by every row's cell adapter, which calls it with the picked book's id.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.IsbnSearchResultBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The rows of the ISBN search result table, each a horizontal line of cells.
 */
public class IsbnSearchResultLineAdapter extends RecyclerArrayAdapter<List<IsbnSearchResultBean>> {

    /**
     * Shared by every row, so a choice from any row reaches the same receiver.
     */
    private final IsbnSearchResultLineItemAdapter.IsbnSearchResultChooseListener mListener;

    public IsbnSearchResultLineAdapter(Context context, IsbnSearchResultLineItemAdapter.IsbnSearchResultChooseListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<List<IsbnSearchResultBean>>(parent, R.layout.view_statistics_list_row) {
            @Override
            public void setData(List<IsbnSearchResultBean> data) {
                RecyclerView recyclerView = (RecyclerView) holder.getItemView();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // The cell adapter is rebuilt on every bind and gets no row position, since a
                // choice is identified by the cell's id alone.
                recyclerView.setAdapter(new IsbnSearchResultLineItemAdapter(getContext(), data, mListener));
            }
        };
    }
}
