/*
 * Lists update notes, binding each String item as the text of one view_update_remark_item row.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class UpdateAppAdapter extends RecyclerArrayAdapter<String> {

    public UpdateAppAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<String>(parent, R.layout.view_update_remark_item) {
            @Override
            public void setData(String str) {
                // The string is passed as it is, with no check for null or empty, unlike the city
                // list.
                setText(R.id.update_item_content_tv, str);
            }
        };
    }
}
