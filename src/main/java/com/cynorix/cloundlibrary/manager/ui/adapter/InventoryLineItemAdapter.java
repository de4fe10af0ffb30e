/*
 * Lays out one row's cells, one StatisticsItem per cell: the item sets the cell's width (in dp,
 * converted to px), gravity, line limit and text. A cell whose text is exactly "X" becomes a
 * delete button. It reports to DelListener the outer row position given at construction and the
 * item's id.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;

import java.util.List;

/**
 * The cells of one temporary book row; the operate cell "X" deletes the row's book.
 */
public class InventoryLineItemAdapter extends BaseListAdapter<StatisticsItem> {

    /**
     * Compared with equals against the cell text, so only a cell whose whole text is "X" acts as
     * the operate cell.
     */
    private static final String OPERATE_KEY = "X";

    public interface DelListener {
        void del(int position, long id);
    }

    private final DelListener mListener;
    private final int mParentPosition;

    public InventoryLineItemAdapter(Context context, List<StatisticsItem> items, DelListener listener, int parentPosition) {
        super(context, items, R.layout.view_statistics_list_row_item);
        mListener = listener;
        mParentPosition = parentPosition;
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, final StatisticsItem item) {
        TextView textView = holder.getView(R.id.info_tv);
        textView.setWidth(DensityUtils.dipToPx(item.mWidth));
        textView.setGravity(item.mGravity);
        textView.setMaxLines(item.mLines);
        textView.setText(item.mContent);
        if (OPERATE_KEY.equals(item.mContent)) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mParentPosition is fixed when the adapter is built, so it is correct only
                    // while the outer row stays at that position.
                    mListener.del(mParentPosition, item.mId);
                }
            });
        } else {
            // Views are recycled, so a plain cell must drop a listener left from an earlier "X"
            // cell, or a tap on it would delete a book.
            textView.setOnClickListener(null);
        }
    }
}
