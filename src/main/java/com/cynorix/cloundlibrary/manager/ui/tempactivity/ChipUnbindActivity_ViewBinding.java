/*
 * Connects ChipUnbindActivity's annotated fields to views found in the source layout, and routes
 * clicks on the NFC switch, commit, title-bar back and scan buttons to its onViewClicked. Each
 * click goes through DebouncingOnClickListener, which drops rapid repeat clicks. The four clicked
 * views are kept in fields so unbind can remove their listeners before it nulls the activity's
 * view fields. Calling unbind a second time throws IllegalStateException.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class ChipUnbindActivity_ViewBinding implements Unbinder {
    private ChipUnbindActivity target;

    private View nfcSwitchBtnView;
    private View scanCodeBtnView;
    private View commitBtnView;
    private View titlebarLeftBtnView;

    public ChipUnbindActivity_ViewBinding(final ChipUnbindActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an exception naming the field when an id is missing from the
        // layout or the view has the wrong type, so binding stops at the first such view.
        target.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
        target.mNfcStateTv = Utils.findRequiredViewAsType(source, R.id.nfc_state_tv, "field 'mNfcStateTv'", TextView.class);
        // The switch and commit buttons are both a field and a click target, so one lookup serves
        // both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.nfc_switch_btn, "field 'mNfcSwitchBtn' and method 'onViewClicked'");
        target.mNfcSwitchBtn = Utils.castView(view, R.id.nfc_switch_btn, "field 'mNfcSwitchBtn'", Button.class);
        nfcSwitchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onViewClicked'");
        target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBookListRv = Utils.findRequiredViewAsType(source, R.id.nfc_binding_book_list_rv, "field 'mBookListRv'", RecyclerView.class);
        target.mNfcBindingBookListRl = Utils.findRequiredViewAsType(source, R.id.nfc_binding_book_list_rl, "field 'mNfcBindingBookListRl'", RelativeLayout.class);
        target.mBookCountTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookCountTv'", TextView.class);
        target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);

        // The back and scan buttons have no field in the activity. Only their views are kept here,
        // for unbind.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
        scanCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first means a second unbind call hits
        // the null check and throws.
        ChipUnbindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditCodeEt = null;
        target.mNfcStateTv = null;
        target.mNfcSwitchBtn = null;
        target.mCommitBtn = null;
        target.mBookListRv = null;
        target.mNfcBindingBookListRl = null;
        target.mBookCountTv = null;
        target.mBookPriceTv = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer reference it.
        nfcSwitchBtnView.setOnClickListener(null);
        nfcSwitchBtnView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        scanCodeBtnView.setOnClickListener(null);
        scanCodeBtnView = null;
    }
}
