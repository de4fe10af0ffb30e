/*
 * Shows message rows with the message text and a read or unread icon. Both values come from the
 * MsgInfo bound to the row.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.MsgInfo;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class MsgListAdapter extends RecyclerArrayAdapter<MsgInfo> {

    public MsgListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MsgInfo>(parent, R.layout.view_msg_item) {
            @Override
            public void setData(MsgInfo item) {
                holder.setText(R.id.msg_tv, item.mItemContent);
                // One of the two icons is set on every bind, so a reused row always matches the
                // current mIsRead value. True picks ic_news_readed and false picks
                // ic_news_no_read.
                holder.setImageResource(R.id.msg_read_flag_iv, item.mIsRead ?
                        R.mipmap.ic_news_readed : R.mipmap.ic_news_no_read);
            }
        };
    }
}
