/*
 * Sends clicks on the call and title-bar back buttons of CustomerServiceActivity to its
 * onViewClicked; there are no view fields to assign. unbind runs once: it nulls target, removes
 * both listeners and drops the stored views, and a second call throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {

    /**
     * Only checked and nulled in unbind; the click listeners use the constructor parameter
     * instead.
     */
    private CustomerServiceActivity target;

    private View callBtnView;
    private View titleLeftBtnView;

    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.call_btn, "method 'onViewClicked'");
        callBtnView = view;
        // The debouncing listener ignores quick repeat taps, so one tap starts one permission
        // flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        callBtnView.setOnClickListener(null);
        callBtnView = null;
        titleLeftBtnView.setOnClickListener(null);
        titleLeftBtnView = null;
    }
}
