package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

/**
 * One row per borrowed or returned book: library, barcode, title and price.
 */
public class LibraryStatisticsAdapter extends BaseRecyclerAdapter<LibraryStatistics> {

    /** A screen that shows the rows; the rows ask nothing of it. */
    public interface OnStatisticsActionListener {
    }

    public void setOnStatisticsActionListener(OnStatisticsActionListener listener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatisticsAdapter.columns(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, LibraryStatistics item) {
        StatisticsAdapter.show(holder, item.hallCode, item.barNumber, item.properTitle,
                PriceFormatter.formatPrice(String.valueOf(item.price)));
    }
}
