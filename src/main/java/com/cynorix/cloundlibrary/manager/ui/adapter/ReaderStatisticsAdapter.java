/*
 * Lists readers in the shared statistics columns, passing each ID-card number through
 * CommonUtils.maskIdCardNumber before it is shown.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.logic.bean.ReadersStatistics;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

/**
 * One row per reader: registration day, name, masked ID-card number and books out.
 */
public class ReaderStatisticsAdapter extends BaseRecyclerAdapter<ReadersStatistics> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatisticsAdapter.columns(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, ReadersStatistics item) {
        // Four values fill the first four columns and show hides the fifth; only the masked form
        // of idCard reaches the screen here.
        StatisticsAdapter.show(holder, item.createDate, item.name, CommonUtils.maskIdCardNumber(item.idCard), item.totalBorrowSum);
    }
}
