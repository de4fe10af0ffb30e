/*
 * Attaches VerifyIdentityActivity's three input fields and its send-code text view from a root
 * view. It sends clicks on the send-code, left title and confirm views to a single
 * onViewClicked(View). The constructor fails fast if any id is missing or of the wrong type.
 * unbind reverses both the field assignments and the listeners, and may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind so that a repeated unbind can be detected.
     */
    private VerifyIdentityActivity target;
    private View    sendCodeView;
    private View    titlebarLeftView;
    private View    confirmView;

    public VerifyIdentityActivity_ViewBinding(final VerifyIdentityActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the view is absent or not
        // an EditText.
        target.mLibCodeEt = Utils.findRequiredViewAsType(source, R.id.library_num_et, "field 'mLibCodeEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mVerifyCodeEt'", EditText.class);
        View view;
        // The send-code view is both stored in mSendCodeTv and made clickable, so one lookup feeds
        // the field and the listener.
        view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
        target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap on send-code or
        // confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The confirm button is bound only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyIdentityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLibCodeEt = null;
        target.mPhoneEt = null;
        target.mVerifyCodeEt = null;
        target.mSendCodeTv = null;

        // Listeners are detached for all three views, including the two the activity never stored.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
