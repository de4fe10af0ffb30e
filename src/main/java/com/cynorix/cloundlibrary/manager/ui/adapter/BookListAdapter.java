/*
 * Shows one order's books through StatisticsAdapter's shared column row, with the price formatted
 * by PriceFormatter.formatPrice. When showDelete is on, a fifth column reads 删除, and a tap on it
 * reports the row's current position to the listener.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

/**
 * One row per book of an order: library, barcode, title and price, and 删除 when rows may be
 * deleted.
 */
public class BookListAdapter extends BaseRecyclerAdapter<LibraryStatistics> {

    public interface OutflowAdapterListener {
        void onItemDelete(int position);
    }

    private OutflowAdapterListener listener;
    private boolean showDelete;

    public void setListener(OutflowAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the 删除 column appears or disappears on all
     * visible rows at once.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StatisticsAdapter.columns(parent);
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, LibraryStatistics item) {
        String price = PriceFormatter.formatPrice(item.price);
        if (showDelete) {
            StatisticsAdapter.show(holder, item.belongLibraryHallCode, item.barNumber, item.properTitle, price, "删除");
            holder.itemView.findViewById(R.id.column_five_tv).setOnClickListener(v -> {
                // With no listener set, a tap on 删除 does nothing.
                if (listener != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows above this one were removed.
                    listener.onItemDelete(holder.getAdapterPosition());
                }
            });
        } else {
            StatisticsAdapter.show(holder, item.belongLibraryHallCode, item.barNumber, item.properTitle, price);
        }
    }
}
