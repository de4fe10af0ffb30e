/*
 * Connects a help-page activity to its layout. The constructor finds the state layout and web view
 * under the given root and stores them in the activity's fields. It then sends debounced clicks on
 * the title-bar left button to the activity's no-argument onViewClicked. unbind undoes both steps
 * and may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.CustomWebView;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

/**
 * 图书馆帮助中心
 */

public class LibraryHelpWebDetailActivity_ViewBinding implements Unbinder {
    private LibraryHelpWebDetailActivity target;

    /**
     * Kept here rather than on the activity because only this binding needs it, to detach the
     * click listener in unbind.
     */
    private View titlebarLeftBtn;

    public LibraryHelpWebDetailActivity_ViewBinding(final LibraryHelpWebDetailActivity target,
                                                    View source) {
        this.target = target;

        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
        target.mCustomWebView = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'mCustomWebView'", CustomWebView.class);

        titlebarLeftBtn = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        LibraryHelpWebDetailActivity target = this.target;
        // A null target marks a finished unbind, so a second call fails immediately instead of
        // touching views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMultiStateLayout = null;
        target.mCustomWebView = null;

        titlebarLeftBtn.setOnClickListener(null);
        titlebarLeftBtn = null;
    }
}
