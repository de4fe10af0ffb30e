package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

/**
 * One row per outflow order: date, receiving library, operator and state. An order not sent
 * opens for counting books off when tapped and can be deleted; 更多 offers what its state allows.
 */
public class OutflowAdapter extends BaseRecyclerAdapter<OutflowManage> {

    public interface OutflowAdapterListener {
        void showItemMenu(String menuItem, int itemPosition);

        void openViewScreen(OutflowManage outflowmanage);

        void openDeleteScreen(OutflowManage outflowmanage);
    }

    static final String[] STATES = {"未发送", "已发送", "已签收", "已拒收"};

    private OutflowAdapterListener listener;

    public void setAdapterListener(OutflowAdapterListener listener) {
        this.listener = listener;
        setOnItemClickListener((position, order) -> {
            if (order.outState == 0) {
                listener.openViewScreen(order);
            }
        });
    }

    /** A row of the order columns with its two actions under them. */
    static RecyclerView.ViewHolder orderRow(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flow_order, parent, false)) {
        };
    }

    /** Shows the action with the text, or hides it when there is none. */
    static TextView action(RecyclerView.ViewHolder holder, int id, String text) {
        TextView action = holder.itemView.findViewById(id);
        action.setVisibility(text == null ? View.GONE : View.VISIBLE);
        action.setText(text);
        return action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return orderRow(parent);
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, final OutflowManage item) {
        StatisticsAdapter.show(holder, CommonUtils.formatDate(item.outDate), item.inHallCode, item.name, item.userName,
                STATES[item.outState]);
        action(holder, R.id.action_one_tv, item.outState == 0 || item.outState == 3 ? "删单" : null)
                .setOnClickListener(v -> listener.openDeleteScreen(item));
        action(holder, R.id.action_two_tv, item.outState < 3 ? "更多" : null)
                .setOnClickListener(v -> listener.showItemMenu("更多", holder.getAdapterPosition()));
    }
}
