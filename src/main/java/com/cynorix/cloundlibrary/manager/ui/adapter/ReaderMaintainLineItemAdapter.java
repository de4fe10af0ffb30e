/*
 * Renders one cell of a reader-maintenance row. Each StatisticsItem sets the cell's width in dp,
 * its gravity and its line count. Its mContent chooses what the cell shows: an empty first cell
 * becomes a selection checkbox, the value head_img becomes a portrait, and anything else becomes
 * text. Checkbox taps go to OnCheckedChangeListener together with the outer row position captured
 * at construction.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;

import java.util.List;

public class ReaderMaintainLineItemAdapter extends BaseListAdapter<StatisticsItem> {

    private final Context mContext;
    private final ReaderMaintainLineItemAdapter.OnCheckedChangeListener mListener;
    /**
     * This is the position of the outer row that owns these cells, not a cell's own index. Check
     * callbacks report this value.
     */
    private final int mParentPosition;

    public ReaderMaintainLineItemAdapter(Context context, List<StatisticsItem> list, OnCheckedChangeListener listener, int position) {
        super(context, list, R.layout.view_reader_maintain_list_row_item);
        this.mContext = context;
        this.mListener = listener;
        this.mParentPosition = position;
    }

    @Override
    protected void onBindData(BaseViewHolder2 holder, final int position, final StatisticsItem data) {
        final TextView infoTv = (TextView) holder.getView(R.id.info_tv);
        ImageView headIv = (ImageView) holder.getView(R.id.head_iv);
        CheckBox chooseCb = (CheckBox) holder.getView(R.id.choose_cb);
        // Max, min and exact width are all set to the same pixel value, so text length cannot
        // widen or narrow a column. For example, an mWidth of 80 fixes the cell at 80 dp converted
        // to pixels.
        infoTv.setMaxWidth(DensityUtils.dipToPx(data.mWidth));
        infoTv.setMinWidth(DensityUtils.dipToPx(data.mWidth));
        infoTv.setWidth(DensityUtils.dipToPx(data.mWidth));
        infoTv.setGravity(data.mGravity);
        // Adds 10 dp of horizontal padding on each side and no vertical padding.
        infoTv.setPadding(DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0);

        // Only position 0 with an empty content string becomes the checkbox. An empty string in
        // any other column falls through to the plain-text branch.
        if (position == 0 && data.mContent.equals("")) {
            infoTv.setVisibility(View.GONE);
            headIv.setVisibility(View.GONE);
            chooseCb.setVisibility(View.VISIBLE);
            // When deletion is not allowed, the box is disabled and forced unchecked regardless of
            // isChoose.
            if (data.isDelEnable) {
                chooseCb.setEnabled(true);
                chooseCb.setChecked(data.isChoose);
                chooseCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the flipped bean value, not the CheckBox state.
                        // The bean itself is not updated here.
                        mListener.onCheckedChanged(mParentPosition, !data.isChoose);
                    }
                });
            } else {
                chooseCb.setEnabled(false);
                chooseCb.setChecked(false);
            }
        } else if (data.mContent.equals("head_img")) {
            infoTv.setVisibility(View.GONE);
            headIv.setVisibility(View.VISIBLE);
            chooseCb.setVisibility(View.GONE);
            headIv.setMaxWidth(DensityUtils.dipToPx(data.mWidth));
            headIv.setMinimumWidth(DensityUtils.dipToPx(data.mWidth));

            // hasFaceImage only chooses between two bundled placeholder drawables; no remote image
            // is loaded.
            if (data.hasFaceImage) {
                Glide.with(mContext).load(R.mipmap.reader_default_head_portrait)
                        .into(headIv);
            } else {
                Glide.with(mContext).load(R.mipmap.reader_default_ash_head_portrait)
                        .into(headIv);
            }
        } else {
            infoTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.GONE);
            chooseCb.setVisibility(View.GONE);
            holder.setStringText(R.id.info_tv, data.mContent);
        }

        // An mLines of 1 forces single-line text. Any other value fixes both the maximum and
        // minimum line count, so a value of 2 makes every cell in that column exactly two lines
        // tall. This applies even when the text view is hidden.
        if (data.mLines == 1) {
            infoTv.setSingleLine(true);
        } else {
            infoTv.setSingleLine(false);
            infoTv.setMaxLines(data.mLines);
            infoTv.setMinLines(data.mLines);
        }
    }

    /**
     * Callback for the row checkbox. parentPosition is the outer list position, and isChecked is
     * the requested new state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int parentPosition, boolean isChecked);
    }
}
