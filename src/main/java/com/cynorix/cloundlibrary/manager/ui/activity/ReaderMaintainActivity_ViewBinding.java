/*
 * Connects the views that ReaderMaintainActivity declares with @BindView to its fields, and routes
 * both of its @OnClick ids to onViewClicked. The constructor looks each view up by id in the
 * source view and casts it. unbind clears those fields and click listeners, so the views no longer
 * reach the activity. Calling unbind a second time throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class ReaderMaintainActivity_ViewBinding implements Unbinder {
    private ReaderMaintainActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View bottomBtnView;
    private View leftBtnView;

    public ReaderMaintainActivity_ViewBinding(ReaderMaintainActivity target, View source) {
        this.target = target;

        // A view that is missing, or of the wrong type, makes Butter Knife's Utils throw
        // IllegalStateException with the quoted description in the message.
        target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
        target.mReaderMaintainTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.reader_maintain_total_info_rl, "field 'mReaderMaintainTotalInfoRl'", RelativeLayout.class);
        target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.reader_maintain_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
        target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.reader_maintain_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);

        // A single lookup serves both the field and the click handler, so the description names
        // both.
        View view = Utils.findRequiredView(source, R.id.reader_maintain_bottom_btn, "field 'mReaderMaintainBtn' and method 'onViewClicked'");
        target.mReaderMaintainBtn = Utils.castView(view, R.id.reader_maintain_bottom_btn, "field 'mReaderMaintainBtn'", Button.class);
        bottomBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled. A
        // quick double tap therefore calls deleteSelected only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The title bar's left button has no field, only the click route to onViewClicked.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        leftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ReaderMaintainActivity t = this.target;
        // A null target means unbind already ran, so a second call fails.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated call is caught by the check
        // above.
        this.target = null;

        t.mTitleLl = null;
        t.mContentRecyclerView = null;
        t.mReaderMaintainTotalInfoRl = null;
        t.mTotalInfoOneTv = null;
        t.mTotalInfoTwoTv = null;
        t.mMultiStateLayout = null;
        t.mReaderMaintainBtn = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
    }
}
