/*
 * Attaches a multi-state layout and a custom web view from the root view to
 * UserDepositAgreementActivity's fields, and routes clicks on the left title button to its
 * no-argument onViewClicked. unbind clears the fields and the listener, and throws if it is called
 * again.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.CustomWebView;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class UserDepositAgreementActivity_ViewBinding implements Unbinder {
    private UserDepositAgreementActivity target;
    /**
     * Kept only so that unbind can remove its listener, since the activity has no field for this
     * view.
     */
    private View titlebarLeftView;

    public UserDepositAgreementActivity_ViewBinding(final UserDepositAgreementActivity target,
                                                    View source) {
        this.target = target;

        // Throws IllegalStateException if the view is missing or not a MultiStateLayout.
        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout,
                "field 'mMultiStateLayout'", MultiStateLayout.class);
        target.mCustomWebView = Utils.findRequiredViewAsType(source, R.id.custom_webview,
                "field 'mCustomWebView'", CustomWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not passed on because this activity only handles the one
                // button.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserDepositAgreementActivity target = this.target;
        // The second and later calls fail here, so the nulling below runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMultiStateLayout = null;
        target.mCustomWebView = null;

        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
    }
}
