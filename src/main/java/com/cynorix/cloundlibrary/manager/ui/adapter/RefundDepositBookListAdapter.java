/*
 * Lists books for a deposit refund, showing each book's hall code, bar number, title and price,
 * with an optional attach price. The constructor passes the data list and the
 * view_refund_deposit_book_list_item layout to BaseListAdapter. onBindData fills one row from a
 * BookInfoBean, formatting money through PriceFormatter.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

public class RefundDepositBookListAdapter extends BaseListAdapter<BookInfoBean> {

    public RefundDepositBookListAdapter(Context context, List<BookInfoBean> data) {
        super(context, data, R.layout.view_refund_deposit_book_list_item);
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, BookInfoBean data) {
        holder.setStringText(R.id.library_number_tv, data.mBelongLibraryHallCode);
        holder.setStringText(R.id.code_number_tv, data.mBarNumber);
        holder.setStringText(R.id.book_name_tv, data.mProperTitle);
        // Only an mDeposit of exactly 1 adds the 押 prefix. Any other value shows the plain
        // formatted price.
        holder.setStringText(R.id.book_price_tv, (data.mDeposit == 1 ? "押" : "") + PriceFormatter.format(data.mPrice));
        // The attach price appears only when it is strictly above zero, prefixed with 溢. Otherwise
        // it is GONE. Both branches set visibility, so reused rows don't keep an old amount.
        if (data.mAttachPrice > 0) {
            holder.setStringText(R.id.attach_price_tv, "溢" + PriceFormatter.format(data.mAttachPrice));
            holder.setVisibility2(R.id.attach_price_tv, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.attach_price_tv, View.GONE);
        }
    }
}
