/*
 * Lists the orders sent to this library, reusing OutflowAdapter's order row, its STATES labels and
 * its action helper, and filling the columns through StatisticsAdapter.show. A tap on the row and
 * a tap on its single action button both go to the same listener with the order id as a string.
 * The button also passes an action code chosen from the order's inState.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

/**
 * One row per order sent to this library: date, sending library, operator and state. A tap opens
 * the order for refusal; a sent order offers 签收 (27), a signed one 详情 (28), an unsent one
 * 详情 (26).
 */
public class InflowAdapter extends BaseRecyclerAdapter<InflowManage> {

    public interface OnItemActionListener {
        void onItemClick(String itemId, int position);

        void onItemAction(String itemId, int actionType, int position);
    }

    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
        // The lambda captures the listener passed in; row taps are wired only from this call on,
        // and each one passes order.id as a string along with the position.
        setOnItemClickListener((position, order) -> listener.onItemClick(String.valueOf(order.id), position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OutflowAdapter.orderRow(parent);
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, final InflowManage item) {
        // inState is used directly as an index, so it must lie within OutflowAdapter.STATES.
        StatisticsAdapter.show(holder, CommonUtils.formatDate(item.outDate), item.outHallCode, item.name, item.userName,
                OutflowAdapter.STATES[item.inState]);
        // inState 1 gives 27 (签收), 2 gives 28 (详情), and any other value, 0 included, gives 26
        // (详情).
        final int action = item.inState == 1 ? 27 : item.inState == 2 ? 28 : 26;
        // The listener field is read at tap time, so setOnItemActionListener must have been called
        // before the button is used.
        OutflowAdapter.action(holder, R.id.action_one_tv, action == 27 ? "签收" : "详情").setOnClickListener(v ->
                listener.onItemAction(String.valueOf(item.id), action, holder.getAdapterPosition()));
        OutflowAdapter.action(holder, R.id.action_two_tv, null);
    }
}
