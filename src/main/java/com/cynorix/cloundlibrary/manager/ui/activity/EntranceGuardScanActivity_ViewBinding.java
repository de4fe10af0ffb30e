/*
 * Binds the entrance-guard scanning screen's views into its activity: the scan wrapper, title bar,
 * reader summary text views, flag image and status text. It also sends clicks on the light,
 * return-list and title-bar back buttons to the activity's onViewClicked. The constructor fills
 * the fields from an inflated root, and unbind clears them and the listeners, failing if called
 * twice.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class EntranceGuardScanActivity_ViewBinding implements Unbinder {
    private EntranceGuardScanActivity activity;
    /**
     * Each clicked view is held so unbind can remove its listener; none of these three has a
     * matching activity field.
     */
    private View lightBtnView;
    private View returnListBtnView;
    private View titleBarLeftBtnView;

    public EntranceGuardScanActivity_ViewBinding(final EntranceGuardScanActivity activity, View source) {
        this.activity = activity;

        // The lookup throws if the id is missing or the view is not a ScanWrapper, so the activity
        // can assume this field is non-null after binding.
        activity.mEntranceGuardScanWrapper = Utils.findRequiredViewAsType(source, R.id.entrance_guard_scan_wrapper, "field 'mEntranceGuardScanWrapper'", ScanWrapper.class);

        activity.mEntranceGuardScanTitle = Utils.findRequiredViewAsType(source, R.id.entrance_guard_scan_title, "field 'mEntranceGuardScanTitle'", TitleBarView.class);

        activity.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);

        activity.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);

        activity.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);

        activity.mFlagIv = Utils.findRequiredViewAsType(source, R.id.flag_iv, "field 'mFlagIv'", ImageView.class);

        // The field name and layout id differ here; the status text comes from the view with id
        // scan_book_status.
        activity.mStatusTv = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mStatusTv'", TextView.class);

        View lightBtn = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        lightBtnView = lightBtn;
        // All three buttons share one handler, so onViewClicked must tell them apart by the
        // clicked view's id; the debouncing wrapper ignores repeat taps until the current click is
        // handled.
        lightBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View returnListBtn = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
        returnListBtnView = returnListBtn;
        returnListBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View titlebarLeftBtn = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleBarLeftBtnView = titlebarLeftBtn;
        titlebarLeftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        EntranceGuardScanActivity activity = this.activity;
        // The null check makes unbind single-use; calling it again throws instead of silently
        // doing nothing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mEntranceGuardScanWrapper = null;
        activity.mEntranceGuardScanTitle = null;
        activity.mReaderNameNumberTv = null;
        activity.mBorrowableSumTv = null;
        activity.mUsableDepositTv = null;
        activity.mFlagIv = null;
        activity.mStatusTv = null;

        // Listeners are detached before the references are nulled, since after nulling there is no
        // way left to reach those views.
        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
        returnListBtnView.setOnClickListener(null);
        returnListBtnView = null;
        titleBarLeftBtnView.setOnClickListener(null);
        titleBarLeftBtnView = null;
    }
}
