/*
 * Binds SetPwdActivity to its layout in ButterKnife's generated form. It fills two TextViews for
 * the library code and admin name and two EditTexts for the new password and its repeat, and it
 * routes clicks from the back and confirm buttons to onViewClicked. The constructor copies views
 * from source onto the activity's fields. unbind nulls those fields, detaches the listeners and
 * rejects a second call.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
    private SetPwdActivity target;

    /**
     * Button views are held here rather than on the activity, only so that unbind can remove their
     * listeners.
     */
    private View titlebarLeftBtnView;
    private View confirmBtnView;

    public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws during construction, and the message names the
        // field it was bound to.
        target.mLibCodeTv = Utils.findRequiredViewAsType(source, R.id.library_code_tv, "field 'mLibCodeTv'", TextView.class);
        target.mAdminNameTv = Utils.findRequiredViewAsType(source, R.id.admin_name_tv, "field 'mAdminNameTv'", TextView.class);
        target.mNewPwdOneEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_one_et, "field 'mNewPwdOneEt'", EditText.class);
        target.mNewPwdTwoEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_two_et, "field 'mNewPwdTwoEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        // The activity's onViewClicked receives clicks from both buttons and must branch on the
        // view id.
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
        SetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this point the activity's four view fields are null, so activity code that runs
        // after unbind must not touch them.
        this.target = null;

        target.mLibCodeTv = null;
        target.mAdminNameTv = null;
        target.mNewPwdOneEt = null;
        target.mNewPwdTwoEt = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so these
        // views no longer keep it reachable.
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
