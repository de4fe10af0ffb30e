/*
 * Wires an activity's list screen views to its fields and forwards title-bar back-button clicks to
 * the activity. The constructor looks up each view by id in the given root view and stores it in
 * the matching activity field. It then puts a debouncing click listener on the title-bar button
 * that calls the activity's onViewClicked. unbind must be called once, after which the fields and
 * listener are cleared; a second call throws.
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
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class FlowManagementListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect that the bindings
     * were already cleared.
     */
    private FlowManagementListActivity boundActivity;
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View titleBarLeftButton;

    public FlowManagementListActivity_ViewBinding(FlowManagementListActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, using the quoted field name in the message, so a layout mismatch fails here
        // instead of as a later null.
        boundActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
        boundActivity.mViewOutflowMenuTitle = Utils.findRequiredViewAsType(view, R.id.view_outflow_menu_title, "field 'mViewOutflowMenuTitle'", LinearLayout.class);
        boundActivity.mFlowBottomInfoLayout = Utils.findRequiredViewAsType(view, R.id.flow_bottom_info_layout, "field 'mFlowBottomInfoLayout'", RelativeLayout.class);
        boundActivity.mFlowBottomCount = Utils.findRequiredViewAsType(view, R.id.statistics_total_info_one_tv, "field 'mFlowBottomCount'", TextView.class);
        boundActivity.mFlowBottomNumber = Utils.findRequiredViewAsType(view, R.id.statistics_total_info_two_tv, "field 'mFlowBottomNumber'", TextView.class);
        boundActivity.mFlowBottomPrice = Utils.findRequiredViewAsType(view, R.id.statistics_total_info_three_tv, "field 'mFlowBottomPrice'", TextView.class);
        boundActivity.mFlowParentLayout = Utils.findRequiredViewAsType(view, R.id.flow_parent_layout, "field 'mFlowParentLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.titlebar_left_btn, "method 'onViewClicked'");
        this.titleBarLeftButton = view2;
        // The debouncing listener drops rapid repeat clicks, so a double tap on the back button
        // triggers onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                boundActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is read into a local before the field is nulled so its view fields can
        // still be cleared afterwards.
        FlowManagementListActivity flowManagementListActivity = this.boundActivity;
        if (flowManagementListActivity != null) {
            this.boundActivity = null;
            flowManagementListActivity.mRecyclerView = null;
            flowManagementListActivity.mViewOutflowMenuTitle = null;
            flowManagementListActivity.mFlowBottomInfoLayout = null;
            flowManagementListActivity.mFlowBottomCount = null;
            flowManagementListActivity.mFlowBottomNumber = null;
            flowManagementListActivity.mFlowBottomPrice = null;
            flowManagementListActivity.mFlowParentLayout = null;
            // Removing the listener drops the anonymous class's reference to the activity held by
            // the view.
            this.titleBarLeftButton.setOnClickListener(null);
            this.titleBarLeftButton = null;
            return;
        }
        // Reached only when unbind runs a second time, since the first call nulls boundActivity.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
