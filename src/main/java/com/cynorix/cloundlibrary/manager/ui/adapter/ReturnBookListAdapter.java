/*
 * Binds each BookInfoBean in a list of books being returned to one row of
 * view_return_book_list_item. It fills in library code, barcode, title, price, penalty and an
 * optional extra price, and sets the penalty's color and the extra price's visibility from flags
 * on the bean.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

/**
 * 查询归还的图书列表
 */
public class ReturnBookListAdapter extends BaseListAdapter<BookInfoBean> {

    public ReturnBookListAdapter(Context context, List<BookInfoBean> beanList) {
        super(context, beanList, R.layout.view_return_book_list_item);
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, BookInfoBean bean) {
        //馆藏代码
        holder.setStringText(R.id.return_book_lib_code, bean.mBelongLibraryHallCode);
        //条形码
        holder.setStringText(R.id.return_book_bar_number, bean.mBarNumber);
        //书名
        holder.setStringText(R.id.return_book_name, bean.mProperTitle);
        //价格（包含定价和押金）
        String price = (bean.mDeposit == 0 ? "" : "押") + PriceFormatter.formatPrice(bean.mPrice);
        // The price gets the 押 prefix whenever mDeposit is nonzero: a bean with mDeposit 1 whose
        // mPrice formats to 20.00 shows 押20.00, and with mDeposit 0 it shows only the formatted
        // price.
        holder.setStringText(R.id.return_book_price, price);
        //滞纳金
        holder.setStringText(R.id.return_book_penalty, PriceFormatter.formatPrice(bean.mPenalty));
        // An unhandled penalty (mHandlePenalty false) is drawn in red; a handled one uses the
        // fixed color parsed from the hex string.
        holder.setTextColor2(R.id.return_book_penalty, bean.mHandlePenalty
                ? Color.parseColor("#333333") : Color.RED);
        //附加价格
        if (bean.mAttachPrice > 0.0) {
            holder.setStringText(R.id.return_book_attach_price,
                    "溢" + PriceFormatter.formatPrice(bean.mAttachPrice));
            holder.setVisibility2(R.id.return_book_attach_price, View.VISIBLE);
        } else {
            // Hiding the view with GONE when mAttachPrice is zero or negative stops a row bound
            // again from showing an extra price left from an earlier bean.
            holder.setVisibility2(R.id.return_book_attach_price, View.GONE);
        }
    }
}
