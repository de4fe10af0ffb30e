/*
 * Lists menu entries as single text rows. Each MenuBean's title is written into msg_tv of the
 * view_statistics_item layout.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class MenuLisAdapter extends RecyclerArrayAdapter<MenuBean> {

    public MenuLisAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MenuBean>(parent, R.layout.view_statistics_item) {
            @Override
            public void setData(MenuBean data) {
                // No null check precedes getTitle(), so every MenuBean in the list must be
                // non-null.
                holder.setText(R.id.msg_tv,data.getTitle());
            }
        };
    }
}
