/*
 * Shows a stock-taking batch's orders in the row built by
 * InventoryOrderListSimpleAdapter.orderRow, which this adapter leaves with its operate area shown.
 * It wires that row's delete and modify buttons to the callback, once per row when the row is
 * created. Each tap hands over the order at the row's current position, not the one it first
 * showed.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * The orders of a stock-taking batch, each with delete and adjust.
 */
public class InventoryOrderListAdapter extends RecyclerArrayAdapter<InventoryOrderBean> {

    public interface InventoryOrderOperateCallBack {
        void del(InventoryOrderBean bean);

        void modify(InventoryOrderBean bean);
    }

    private final InventoryOrderOperateCallBack callBack;

    public InventoryOrderListAdapter(Context context, InventoryOrderOperateCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike InventoryOrderListSimpleAdapter, this adapter does not hide order_operate_ll, so
        // the buttons stay visible.
        final BaseViewHolder<InventoryOrderBean> row = InventoryOrderListSimpleAdapter.orderRow(parent);
        row.setOnClickListener(R.id.order_delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are set once per holder and holders are reused for other orders, so
                // the order is looked up at tap time from getAdapterPosition.
                callBack.del(getItem(row.getAdapterPosition()));
            }
        });
        row.setOnClickListener(R.id.order_modify_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.modify(getItem(row.getAdapterPosition()));
            }
        });
        return row;
    }
}
