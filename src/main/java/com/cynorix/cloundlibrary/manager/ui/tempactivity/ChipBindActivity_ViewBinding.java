/*
 * Connects ChipBindActivity to its layout. The constructor finds each annotated view in source and
 * assigns it to the activity's field. It also routes clicks on the NFC switch, title-bar back and
 * scan buttons to onViewClicked, and unbind undoes all of this once.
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

public class ChipBindActivity_ViewBinding implements Unbinder {
    private ChipBindActivity target;

    private View nfcSwitchView;
    private View titleBarLeftView;
    private View scanCodeView;

    /**
     * Each required lookup throws when the id is missing or has the wrong type, naming the field
     * or method in its message.
     */
    public ChipBindActivity_ViewBinding(final ChipBindActivity target, View source) {
        this.target = target;

        target.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
        target.mNfcBindingBookListRl = Utils.findRequiredViewAsType(source, R.id.nfc_binding_book_list_rl, "field 'mNfcBindingBookListRl'", RelativeLayout.class);
        target.mBookListRv = Utils.findRequiredViewAsType(source, R.id.nfc_binding_book_list_rv, "field 'mBookListRv'", RecyclerView.class);
        target.mNfcStateTv = Utils.findRequiredViewAsType(source, R.id.nfc_state_tv, "field 'mNfcStateTv'", TextView.class);
        // The NFC switch is both a field and a click source, so it is found once, then cast, and
        // kept in nfcSwitchView for unbind.
        View view = Utils.findRequiredView(source, R.id.nfc_switch_btn, "field 'mNfcSwitchBtn' and method 'onViewClicked'");
        target.mNfcSwitchBtn = Utils.castView(view, R.id.nfc_switch_btn, "field 'mNfcSwitchBtn'", Button.class);
        nfcSwitchView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so fast repeat taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBookCountTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookCountTv'", TextView.class);
        target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
        scanCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChipBindActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditCodeEt = null;
        target.mNfcBindingBookListRl = null;
        target.mBookListRv = null;
        target.mNfcStateTv = null;
        target.mNfcSwitchBtn = null;
        target.mBookCountTv = null;
        target.mBookPriceTv = null;

        // Removing the listeners stops the views from holding the activity through these inner
        // classes.
        nfcSwitchView.setOnClickListener(null);
        nfcSwitchView = null;
        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
        scanCodeView.setOnClickListener(null);
        scanCodeView = null;
    }
}
