/*
 * Lists books with barcode, title, formatted price and a check box whose state comes from each
 * book's mCompensateChoosed flag. Toggling a box reports the row position and the new state to the
 * listener. The adapter never writes the flag itself, so the listener has to update the book.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

/**
 * The books picked for weeding or deletion, each with a box that marks it for the operation.
 */
public class KickOutUsedBookAdapter extends BaseListAdapter<BookInfoBean> {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    private final OnCheckedChangeListener mListener;

    public KickOutUsedBookAdapter(Context context, List<BookInfoBean> books, OnCheckedChangeListener listener) {
        super(context, books, R.layout.view_kick_out_used_book_item);
        mListener = listener;
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, final int position, BookInfoBean book) {
        holder.setStringText(R.id.kick_out_bar_number_tv, book.mBarNumber);
        holder.setStringText(R.id.kick_out_book_name_tv, book.mProperTitle);
        holder.setStringText(R.id.kick_out_book_price_tv, PriceFormatter.format(book.mPrice));
        CheckBox checkBox = holder.getView(R.id.kick_out_choose_cb);
        // The old listener is removed before setChecked because a recycled box still carries the
        // previous row's listener, and setChecked would fire it with that row's position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(book.mCompensateChoosed);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured at bind. If the flag is not updated by the listener,
                // the next rebind restores the old checked state.
                mListener.onCheckedChanged(position, isChecked);
            }
        });
    }
}
