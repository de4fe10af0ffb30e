/*
 * Lists nation names as a single-choice list. The adapter remembers the last tapped name in
 * mCheckedNation and ticks the box of any row whose text equals it when that row is bound. A tap
 * stores the name, ticks that row and forwards the clicked view to the caller's listener with the
 * name as its tag.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class ReaderNationListAdapter extends RecyclerArrayAdapter<String> {

    private View.OnClickListener mItemClickListener;
    /**
     * Holds the most recently tapped nation name. It stays null until the first tap.
     */
    private String mCheckedNation;

    public ReaderNationListAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.mItemClickListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<String>(parent, R.layout.view_reader_nation_item) {
            @Override
            public void setData(final String nation) {
                holder.setText(R.id.reader_nation_name_tv, nation);
                // Matching is by string equality. Before any tap this is null, so no row starts
                // checked.
                holder.setChecked(R.id.reader_nation_choose_ck,
                        mCheckedNation != null && mCheckedNation.equals(nation));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is put on the view before forwarding, so the listener can read
                        // which nation was chosen from the view's tag.
                        view.setTag(nation);
                        mCheckedNation = nation;
                        holder.setChecked(R.id.reader_nation_choose_ck, true);
                        // The caller's listener is called without a null check, so the adapter
                        // must be given a non-null listener.
                        mItemClickListener.onClick(view);
                    }
                });
            }
        };
    }
}
