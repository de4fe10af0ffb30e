/*
 * Connects SetPwdSuccessActivity's back and confirm buttons to its onViewClicked method in
 * ButterKnife's generated form, and stores no view fields on the activity. The constructor
 * attaches debouncing click listeners and keeps both views. unbind removes the listeners, drops
 * those views and throws if it is called a second time.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SetPwdSuccessActivity_ViewBinding implements Unbinder {
    private SetPwdSuccessActivity target;

    private View titlebarLeftBtnView;
    private View confirmBtnView;

    public SetPwdSuccessActivity_ViewBinding(final SetPwdSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so the success layout must contain
        // both buttons.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        // The click goes to onViewClicked, which switches on the view id; there both ids lead to
        // the same login navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPwdSuccessActivity target = this.target;
        // A null target means unbind has already run, so this check stops the listeners from being
        // released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
