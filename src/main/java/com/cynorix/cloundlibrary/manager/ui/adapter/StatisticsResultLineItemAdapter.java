/*
 * Lays out one row of statistics cells, with each StatisticsItem becoming a fixed-width TextView
 * whose width, alignment, line count and text come from the item. Items with a nonzero operation
 * type forward clicks to the OperationListener given by the owner. Detail clicks carry the parent
 * position set at construction, so the owner can tell which outer row the cell belongs to.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;

import java.util.List;

public class StatisticsResultLineItemAdapter extends BaseListAdapter<StatisticsItem> {
    private final OperationListener mOperationListener;
    private final int mParentPosition;

    public StatisticsResultLineItemAdapter(Context context, int parentPosition, List<StatisticsItem> beanList,
                                           OperationListener listener) {
        super(context, beanList, R.layout.view_statistics_list_row_item);
        mOperationListener = listener;
        mParentPosition = parentPosition;
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, final int position, final StatisticsItem bean) {
        final TextView textView = (TextView) holder.getView(R.id.info_tv);
        // Max, min and exact width are all set to mWidth converted from dip to px, so the cell
        // keeps that width whatever its text.
        textView.setMaxWidth(DensityUtils.dipToPx(bean.mWidth));
        textView.setMinWidth(DensityUtils.dipToPx(bean.mWidth));
        textView.setWidth(DensityUtils.dipToPx(bean.mWidth));
        textView.setGravity(bean.mGravity);
        textView.setPadding(DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0);
        // mContent takes precedence, and only when it is null or empty does the cell show
        // mContentSequence instead.
        if (TextUtils.isEmpty(bean.mContent)) {
            holder.setText2(R.id.info_tv, bean.mContentSequence);
        } else {
            holder.setStringText(R.id.info_tv, bean.mContent);
        }

        // 0: no operation, 1: call the phone number, 2: open the detail
        if (bean.mOperateType != 0) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (bean.mOperateType) {
                        // Type 1 asks the listener to call mPhone, and does nothing when the phone
                        // is null or empty.
                        case 1:
                            if (!TextUtils.isEmpty(bean.mPhone)) {
                                mOperationListener.call(bean.mPhone);
                            }
                            break;
                        case 2:
                            // Type 2 passes the parent row's position, not this cell's position,
                            // together with the item's id.
                            mOperationListener.detail(mParentPosition, bean.mId);
                            break;
                    }
                }
            });
        } else {
            // Clearing the listener and clickability for type 0 stops a view bound again from
            // keeping a click handler set for an earlier item.
            textView.setOnClickListener(null);
            textView.setClickable(false);
        }

        // An mLines of 1 gives a single-line cell; any other value pins the height to exactly
        // mLines lines by setting both max and min.
        if (bean.mLines == 1) {
            textView.setSingleLine(true);
        } else {
            textView.setSingleLine(false);
            textView.setMaxLines(bean.mLines);
            textView.setMinLines(bean.mLines);
        }
    }

    public interface OperationListener {
        void call(String phone);

        void detail(int position, long id);
    }
}
