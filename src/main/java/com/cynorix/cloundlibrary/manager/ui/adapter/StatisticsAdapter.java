package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingStatistics;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

/**
 * One row per taking: date, order, item, amount and operator.
 */
public class StatisticsAdapter extends BaseRecyclerAdapter<CollectingStatistics> {

    private static final int[] COLUMNS = {R.id.column_one_tv, R.id.column_two_tv, R.id.column_three_tv,
            R.id.column_four_tv, R.id.column_five_tv};

    /** A row of statistics columns, for the adapters of the statistic analysis screens. */
    static RecyclerView.ViewHolder columns(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_statistics_columns, parent, false)) {
        };
    }

    /** Fills the columns with the texts in turn and hides those left over. */
    static void show(RecyclerView.ViewHolder holder, String... texts) {
        for (int i = 0; i < COLUMNS.length; i++) {
            TextView column = holder.itemView.findViewById(COLUMNS[i]);
            column.setVisibility(i < texts.length ? View.VISIBLE : View.GONE);
            column.setText(i < texts.length ? texts[i] : "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return columns(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, CollectingStatistics item) {
        show(holder, item.operDate, item.value, item.desc, PriceFormatter.formatPrice(item.deposit), item.userName);
    }
}
