package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * One row per circulation order: its code, the other library, volumes, price and state.
 */
public class CirculateOrderListAdapter extends RecyclerArrayAdapter<CirculateOrdersBean> {

    /** The order states, by status code: not sent, sent and waiting, signed, refused. */
    public static final String[] STATES = {"未发送", "待签收", "已签收", "已拒收"};

    /** Whether the rows name the receiving library (outflow) or the sending one (inflow). */
    private final boolean mOutflow;

    public CirculateOrderListAdapter(Context context, boolean outflow) {
        super(context);
        mOutflow = outflow;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CirculateOrdersBean>(parent, R.layout.view_circulate_order_item) {
            @Override
            public void setData(CirculateOrdersBean order) {
                holder.setText(R.id.order_code_tv, order.getCode())
                        .setText(R.id.order_library_tv, mOutflow ? order.getInHallCode() + " " + order.getInLibraryName()
                                : order.getOutHallCode() + " " + order.getOutLibraryName())
                        .setText(R.id.order_count_tv, order.getBookNum() + "册")
                        .setText(R.id.order_price_tv, PriceFormatter.formatPrice(order.getSumPrice()))
                        .setText(R.id.order_status_tv, order.getStatus() >= 0 && order.getStatus() < STATES.length
                                ? STATES[order.getStatus()] : "");
            }
        };
    }
}
