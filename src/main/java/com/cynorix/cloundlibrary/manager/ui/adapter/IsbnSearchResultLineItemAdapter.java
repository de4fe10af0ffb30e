/*
 * Binds the cells of one ISBN search result into TextViews, each sized, aligned and line-limited
 * from the bean's own fields. A cell with a nonzero id becomes clickable and reports that id, as a
 * string, to the choose listener; any other cell is plain text.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.IsbnSearchResultBean;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;

import java.util.List;

/**
 * The cells of one ISBN search result; the cell carrying the book's id chooses that book.
 */
public class IsbnSearchResultLineItemAdapter extends BaseListAdapter<IsbnSearchResultBean> {

    public interface IsbnSearchResultChooseListener {
        void choose(String id);
    }

    private final IsbnSearchResultChooseListener mListener;

    public IsbnSearchResultLineItemAdapter(Context context, List<IsbnSearchResultBean> items, IsbnSearchResultChooseListener listener) {
        super(context, items, R.layout.view_statistics_list_row_item);
        mListener = listener;
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, final IsbnSearchResultBean item) {
        TextView textView = holder.getView(R.id.info_tv);
        // mWidth is in dip and converted to pixels, so a cell keeps the same physical width at any
        // screen density.
        textView.setWidth(DensityUtils.dipToPx(item.mWidth));
        textView.setGravity(item.mGravity);
        textView.setMaxLines(item.mLines);
        // When mContent is null or empty, the cell falls back to showing mContentSequence.
        textView.setText(TextUtils.isEmpty(item.mContent) ? item.mContentSequence : item.mContent);
        if (item.mId != 0) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.choose(String.valueOf(item.mId));
                }
            });
        } else {
            // Clearing the listener matters because cell views are recycled: without it, a cell
            // rebound to an id-less item would still choose the book of its earlier item.
            textView.setOnClickListener(null);
        }
    }
}
