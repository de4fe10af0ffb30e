/*
 * Fills return-book rows for items that carry a penalty: hall code, bar number, title, price,
 * penalty and an optional attach price. The constructor hands the data list and row layout to
 * BaseListAdapter, and onBindData writes one PenaltyBean into its row, formatting money through
 * PriceFormatter.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.PenaltyBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

public class PenaltyListAdapter extends BaseListAdapter<PenaltyBean> {

    public PenaltyListAdapter(Context context, List<PenaltyBean> data) {
        super(context, data, R.layout.view_return_book_list_item);
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, PenaltyBean data) {
        holder.setStringText(R.id.return_book_lib_code, data.mBelongLibraryHallCode);
        holder.setStringText(R.id.return_book_bar_number, data.mBarNumber);
        holder.setStringText(R.id.return_book_name, data.mProperTitle);
        holder.setStringText(R.id.return_book_price, PriceFormatter.format(data.mPrice));
        holder.setStringText(R.id.return_book_penalty, PriceFormatter.format(data.mPenalty));
        // 0xFFFF0000 is fully opaque red in ARGB, which makes the penalty stand out from the plain
        // price above it.
        holder.setTextColor2(R.id.return_book_penalty, 0xFFFF0000);
        // The attach price is shown only for amounts strictly above zero and is prefixed with 溢. A
        // value of zero or below hides it with GONE. Both branches set visibility, so a reused row
        // never keeps an old attach price.
        if (data.mAttachPrice > 0) {
            holder.setStringText(R.id.return_book_attach_price, "溢" + PriceFormatter.format(data.mAttachPrice));
            holder.setVisibility2(R.id.return_book_attach_price, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.return_book_attach_price, View.GONE);
        }
    }
}
