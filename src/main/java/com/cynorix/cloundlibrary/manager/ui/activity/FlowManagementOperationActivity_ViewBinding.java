/*
 * Binds the operation screen's header, totals, code-entry and button views to the activity's
 * fields. It also routes clicks on the post, scan-code and title-bar buttons to the activity's
 * single onViewClicked method. The constructor fills every field from the root view and attaches
 * debounced listeners. unbind reverses this once, nulling the activity fields and detaching each
 * listener, and throws if called again.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class FlowManagementOperationActivity_ViewBinding implements Unbinder {
    private FlowManagementOperationActivity boundActivity;
    /**
     * These three views are held here only so unbind can detach their click listeners.
     */
    private View postButton;
    private View scanCodeButton;
    private View titleBarLeftButton;

    public FlowManagementOperationActivity_ViewBinding(FlowManagementOperationActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        boundActivity.mFlowHeaderLibraryInfo = Utils.findRequiredViewAsType(view, R.id.flow_header_library_info_tv, "field 'mFlowHeaderLibraryInfo'", TextView.class);
        boundActivity.mFlowHeaderUserInfo = Utils.findRequiredViewAsType(view, R.id.flow_header_user_info_tv, "field 'mFlowHeaderUserInfo'", TextView.class);
        boundActivity.mFlowBottomNumber = Utils.findRequiredViewAsType(view, R.id.statistics_total_info_one_tv, "field 'mFlowBottomNumber'", TextView.class);
        boundActivity.mFlowBottomPrice = Utils.findRequiredViewAsType(view, R.id.statistics_total_info_two_tv, "field 'mFlowBottomPrice'", TextView.class);
        boundActivity.mEditCodeEt = Utils.findRequiredViewAsType(view, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
        // One lookup serves both the mBtnPost field and the click listener, so the description
        // names both uses for the error message.
        View view2 = Utils.findRequiredView(view, R.id.post_btn, "field 'mBtnPost' and method 'onViewClicked'");
        // castView checks that the view already found is a Button rather than searching the layout
        // again.
        boundActivity.mBtnPost = Utils.castView(view2, R.id.post_btn, "field 'mBtnPost'", Button.class);
        this.postButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                boundActivity.onViewClicked(view);
            }
        });
        boundActivity.mFlowBookDelete = Utils.findRequiredViewAsType(view, R.id.flow_book_delete, "field 'mFlowBookDelete'", TextView.class);
        boundActivity.mEditCodeLayout = Utils.findRequiredViewAsType(view, R.id.edit_code_rl, "field 'mEditCodeLayout'", RelativeLayout.class);
        boundActivity.mOperationBottomTotalLayout = Utils.findRequiredViewAsType(view, R.id.operation_bottom_total_layout, "field 'mOperationBottomTotalLayout'", RelativeLayout.class);
        // The scan-code button gets a listener but no activity field, so the activity can reach it
        // only through the click callback.
        View view3 = Utils.findRequiredView(view, R.id.scan_code_btn, "method 'onViewClicked'");
        this.scanCodeButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                boundActivity.onViewClicked(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.titlebar_left_btn, "method 'onViewClicked'");
        this.titleBarLeftButton = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same method, so the activity must tell the buttons
                // apart, for example by view.getId().
                boundActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable after boundActivity is nulled, so its fields
        // can still be cleared.
        FlowManagementOperationActivity flowManagementOperationActivity = this.boundActivity;
        if (flowManagementOperationActivity != null) {
            this.boundActivity = null;
            flowManagementOperationActivity.mFlowHeaderLibraryInfo = null;
            flowManagementOperationActivity.mFlowHeaderUserInfo = null;
            flowManagementOperationActivity.mFlowBottomNumber = null;
            flowManagementOperationActivity.mFlowBottomPrice = null;
            flowManagementOperationActivity.mEditCodeEt = null;
            flowManagementOperationActivity.mBtnPost = null;
            flowManagementOperationActivity.mFlowBookDelete = null;
            flowManagementOperationActivity.mEditCodeLayout = null;
            flowManagementOperationActivity.mOperationBottomTotalLayout = null;
            // Each stored button has its listener removed before the reference is dropped, so the
            // view no longer holds a path back to the activity.
            this.postButton.setOnClickListener(null);
            this.postButton = null;
            this.scanCodeButton.setOnClickListener(null);
            this.scanCodeButton = null;
            this.titleBarLeftButton.setOnClickListener(null);
            this.titleBarLeftButton = null;
            return;
        }
        // A second unbind finds boundActivity already null and ends here instead of clearing
        // twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
