/*
 * Binds a FlowManagementOperationsScanActivity to its inflated layout. The constructor finds the
 * scan wrapper, the title bar and six text views and stores them in the activity's fields. It also
 * attaches click listeners to three buttons, each forwarding to the activity's onViewClicked.
 * unbind reverses all of this and works only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class FlowManagementOperationsScanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; its being null is what marks the binding as already
     * cleared.
     */
    private FlowManagementOperationsScanActivity target;

    /**
     * These three button views are kept only so that unbind can detach their click listeners
     * later.
     */
    private View lightBtnView;
    private View returnListBtnView;
    private View titlebarLeftBtnView;

    public FlowManagementOperationsScanActivity_ViewBinding(final FlowManagementOperationsScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.mFlowOperationScanWrapper = Utils.findRequiredViewAsType(source, R.id.flow_operation_scan_wrapper, "field 'mFlowOperationScanWrapper'", ScanWrapper.class);
        target.mFlowOperationScanTitle = Utils.findRequiredViewAsType(source, R.id.flow_operation_scan_title, "field 'mFlowOperationScanTitle'", TitleBarView.class);
        target.mFlowHeaderLibraryInfoTv = Utils.findRequiredViewAsType(source, R.id.flow_header_library_info_tv, "field 'mFlowHeaderLibraryInfoTv'", TextView.class);
        target.mFlowHeaderUserInfoTv = Utils.findRequiredViewAsType(source, R.id.flow_header_user_info_tv, "field 'mFlowHeaderUserInfoTv'", TextView.class);
        target.mScanBookStatus = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mScanBookStatus'", TextView.class);
        target.mScanBookNumber = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mScanBookNumber'", TextView.class);
        target.mScanBookPrice = Utils.findRequiredViewAsType(source, R.id.scan_book_price, "field 'mScanBookPrice'", TextView.class);
        target.mScanBookDeposit = Utils.findRequiredViewAsType(source, R.id.scan_book_deposit, "field 'mScanBookDeposit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        lightBtnView = view;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a rapid
        // double tap reaches onViewClicked once; the clicked view is passed along unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
        returnListBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before nulling the field lets a second unbind call fail with
        // IllegalStateException instead of clearing again.
        FlowManagementOperationsScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields stops it from holding these views after unbinding.
        target.mFlowOperationScanWrapper = null;
        target.mFlowOperationScanTitle = null;
        target.mFlowHeaderLibraryInfoTv = null;
        target.mFlowHeaderUserInfoTv = null;
        target.mScanBookStatus = null;
        target.mScanBookPrice = null;
        target.mScanBookDeposit = null;
        target.mScanBookNumber = null;

        // Removing each listener matters because the anonymous listeners capture the activity and
        // would otherwise keep it reachable from the views.
        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
        returnListBtnView.setOnClickListener(null);
        returnListBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
    }
}
