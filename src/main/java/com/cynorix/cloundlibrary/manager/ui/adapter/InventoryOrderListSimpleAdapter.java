/*
 * Shows each order of a stock-taking batch as a read-only row: number, book count with 册, price
 * and creator. The row is built by orderRow, which InventoryOrderListAdapter also uses. This
 * adapter then hides the row's operate area.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * The orders of a stock-taking batch: number, books, price and who made it.
 */
public class InventoryOrderListSimpleAdapter extends RecyclerArrayAdapter<InventoryOrderBean> {

    public InventoryOrderListSimpleAdapter(Context context) {
        super(context);
    }

    /** A row showing the order; the operations, when there are any, are bound by the caller. */
    static BaseViewHolder<InventoryOrderBean> orderRow(ViewGroup parent) {
        return new BaseViewHolder<InventoryOrderBean>(parent, R.layout.view_inventory_order_item) {
            @Override
            public void setData(InventoryOrderBean order) {
                // The price goes through PriceFormatter.format, and the count is suffixed with 册;
                // for example, 12 books shows 12册.
                holder.setText(R.id.order_number_tv, order.mNumber)
                        .setText(R.id.order_book_count_tv, order.mBookCount + "册")
                        .setText(R.id.order_book_price_tv, PriceFormatter.format(order.mBookPrice))
                        .setText(R.id.order_creator_tv, order.mCreateUserName);
            }
        };
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<InventoryOrderBean> row = orderRow(parent);
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the row.
        row.setVisible(R.id.order_operate_ll, android.view.View.GONE);
        return row;
    }
}
