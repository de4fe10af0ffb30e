/*
 * Shows a list of strings, one menu entry row each; tapping a row passes its position and string
 * to the base adapter's item click listener.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;

/**
 * A menu of named entries, one row each.
 */
public class PasswordListAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_entry, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, String item) {
        ((TextView) holder.itemView.findViewById(R.id.menu_entry_tv)).setText(item);
    }
}
