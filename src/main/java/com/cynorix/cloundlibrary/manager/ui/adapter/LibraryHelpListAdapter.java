/*
 * Shows a list of help topics as single text rows, one per HelpInfoBean, using the
 * view_library_help_item layout.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.HelpInfoBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class LibraryHelpListAdapter extends RecyclerArrayAdapter<HelpInfoBean> {

    public LibraryHelpListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HelpInfoBean>(parent, R.layout.view_library_help_item) {
            @Override
            public void setData(HelpInfoBean item) {
                // Only the item name is shown. The item is dereferenced without a null check, so
                // every entry in the list must be non-null.
                holder.setText(R.id.help_item_tv, item.mItemName);
            }
        };
    }
}
