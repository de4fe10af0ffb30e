/*
 * Binds SetOperatorFirstPswActivity to its layout in ButterKnife's generated form. The constructor
 * finds two password EditTexts and the confirm and title-bar back buttons in source, stores the
 * EditTexts on the activity and sends both buttons' clicks to its single onViewClicked method.
 * unbind undoes each step and may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SetOperatorFirstPswActivity_ViewBinding implements Unbinder {
    private SetOperatorFirstPswActivity target;

    /**
     * These button views are kept only so unbind can detach their click listeners; the activity
     * itself holds no field for them.
     */
    private View titlebarLeftBtnView;
    private View confirmBtnView;

    public SetOperatorFirstPswActivity_ViewBinding(final SetOperatorFirstPswActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source lacks the id or the view is not an EditText, so
        // a layout that drops these ids fails here at bind time.
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
        target.mSureNewPwdEt = Utils.findRequiredViewAsType(source, R.id.sure_new_pwd_et, "field 'mSureNewPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtnView = view;
        // Both buttons share one handler, so the activity must tell them apart by v.getId(). The
        // debouncing listener drops a repeat click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetOperatorFirstPswActivity target = this.target;
        // Nulling this.target before clearing anything makes a second unbind call fail here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewPwdEt = null;
        target.mSureNewPwdEt = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
    }
}
