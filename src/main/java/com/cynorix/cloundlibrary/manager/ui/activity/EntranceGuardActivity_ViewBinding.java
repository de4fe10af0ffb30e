/*
 * Wires an entrance-guard screen to its layout by looking up each view in the given root, storing
 * it into the activity's fields, and routing clicks on the scan, confirm and title-bar back
 * buttons to the activity's single onViewClicked handler. The constructor must run after the
 * layout is inflated, and unbind reverses the work once, nulling the activity's view fields and
 * detaching the listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class EntranceGuardActivity_ViewBinding implements Unbinder {
    private EntranceGuardActivity activity;
    /**
     * The clickable views are kept here, not just on the activity, so unbind can detach their
     * listeners even though the title-bar button has no activity field.
     */
    private View scanCodeBtnView;
    private View confirmBtnView;
    private View titleBarLeftBtnView;

    public EntranceGuardActivity_ViewBinding(final EntranceGuardActivity activity, View source) {
        this.activity = activity;

        // Each lookup throws if the id is absent from the source hierarchy or the view is not the
        // expected class, so a layout change fails at bind time rather than later as a null field.
        activity.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
        activity.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
        activity.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
        activity.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);

        // The description names both the field and the click method, so an error message points at
        // both uses of this id.
        View scanCodeBtn = Utils.findRequiredView(source, R.id.scan_code_btn, "field 'mScanCodeBtn' and method 'onViewClicked'");
        activity.mScanCodeBtn = Utils.castView(scanCodeBtn, R.id.scan_code_btn, "field 'mScanCodeBtn'", ImageButton.class);
        scanCodeBtnView = scanCodeBtn;
        // Butter Knife's debouncing listener drops further clicks until the current one has been
        // handled, so a double tap calls onViewClicked once.
        scanCodeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.mFlagIv = Utils.findRequiredViewAsType(source, R.id.flag_iv, "field 'mFlagIv'", ImageView.class);

        activity.mInfoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mInfoTv'", TextView.class);

        View confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
        activity.mConfirmBtn = Utils.castView(confirmBtn, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        // Only the listener is bound here; the activity keeps no reference to this view.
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
        EntranceGuardActivity activity = this.activity;
        // A second unbind call fails here because the activity reference is cleared on the first
        // one.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mReaderNameNumberTv = null;
        activity.mBorrowableSumTv = null;
        activity.mUsableDepositTv = null;
        activity.mEditCodeEt = null;
        activity.mScanCodeBtn = null;
        activity.mFlagIv = null;
        activity.mInfoTv = null;
        activity.mConfirmBtn = null;

        // Removing the listeners drops the captured activity reference held by each anonymous
        // listener, so the views no longer keep the activity reachable.
        scanCodeBtnView.setOnClickListener(null);
        scanCodeBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        titleBarLeftBtnView.setOnClickListener(null);
        titleBarLeftBtnView = null;
    }
}
