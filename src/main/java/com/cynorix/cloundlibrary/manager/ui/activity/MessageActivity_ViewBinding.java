/*
 * Connects MessageActivity's title-bar left button to its onViewClicked handler and disconnects it
 * on unbind. The click goes through ButterKnife's DebouncingOnClickListener, which drops a click
 * that follows another too quickly, and passes on the clicked view. The button reference is kept
 * only so unbind can remove the listener.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Held so unbind can detach the listener without looking the view up again.
     */
    private View leftButton;

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Guards against a second unbind. The listener would already be gone and leftButton null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        leftButton.setOnClickListener(null);
        leftButton = null;
    }
}
