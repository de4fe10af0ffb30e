/*
 * Connects a StatisticsResultListActivity's view fields to the views of its inflated layout, and
 * later releases them. The constructor looks up each required view by resource id and stores it in
 * the activity's field. It also attaches a debounced click listener on the title bar's left button
 * that forwards clicks to onViewClicked. unbind clears those fields and the listener, so it must
 * follow construction and may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class StatisticsResultListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as its marker that bindings are already cleared.
     */
    private StatisticsResultListActivity target;

    /**
     * Kept only so unbind can detach the listener, since the activity holds no field for this
     * button.
     */
    private View titlebarLeftBtn;

    public StatisticsResultListActivity_ViewBinding(final StatisticsResultListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted description names
        // the field in that error.
        target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
        target.mStatisticsTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_rl, "field 'mStatisticsTotalInfoRl'", RelativeLayout.class);
        target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
        target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
        target.mTotalInfoThreeTv = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_three_tv, "field 'mTotalInfoThreeTv'", TextView.class);
        target.mTotalInfoFourTv = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_four_tv, "field 'mTotalInfoFourTv'", TextView.class);
        target.mTotalInfoFiveTv = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_five_tv, "field 'mTotalInfoFiveTv'", TextView.class);
        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
        // Here the description names the method that needed the view rather than a field.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtn = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, so onViewClicked runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StatisticsResultListActivity target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLl = null;
        target.mContentRecyclerView = null;
        target.mStatisticsTotalInfoRl = null;
        target.mTotalInfoOneTv = null;
        target.mTotalInfoTwoTv = null;
        target.mTotalInfoThreeTv = null;
        target.mTotalInfoFourTv = null;
        target.mTotalInfoFiveTv = null;
        target.mMultiStateLayout = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        titlebarLeftBtn.setOnClickListener(null);
        titlebarLeftBtn = null;
    }
}
