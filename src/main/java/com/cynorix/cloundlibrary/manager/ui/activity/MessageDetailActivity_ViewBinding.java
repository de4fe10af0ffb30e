/*
 * Binds MessageDetailActivity's time text and WebView fields and its title-bar left button click.
 * It clears all of these again on unbind. Lookups use ButterKnife's required-view calls, so a
 * missing id or a wrong view class throws when the binding is built. Clicks go through a
 * DebouncingOnClickListener, which drops quick repeats before calling the activity's no-argument
 * onViewClicked.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    private View leftButton;

    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        this.target = target;

        View view;
        // Both fields must be found and of the stated class. Otherwise construction fails with the
        // quoted field name in the message.
        target.mMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mMsgTimeTv'", TextView.class);
        target.mMsgContentWb = Utils.findRequiredViewAsType(source, R.id.msg_content_wb, "field 'mMsgContentWb'", WebView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // unbind may run only once. A second call throws instead of touching already-cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgTimeTv = null;
        target.mMsgContentWb = null;

        // Removing the listener keeps the button from calling back into the activity after
        // unbinding.
        leftButton.setOnClickListener(null);
        leftButton = null;
    }
}
