/*
 * Connects StoreroomSettingActivity to its layout with ButterKnife. It fills the list and
 * multi-state layout fields and routes clicks on the back and save buttons to onViewClicked. The
 * two button references are kept so unbind can detach their listeners. unbind nulls everything and
 * throws if called a second time.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class StoreroomSettingActivity_ViewBinding implements Unbinder {
    private StoreroomSettingActivity target;

    /**
     * Held only so unbind can clear these listeners, since neither button has a field in the
     * activity.
     */
    private View titlebarLeftBtnView;
    private View saveBtnView;

    public StoreroomSettingActivity_ViewBinding(final StoreroomSettingActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups are required and throw, naming the field, if the id is missing or the view
        // has another type.
        target.mStoreroomListRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mStoreroomListRv'", RecyclerView.class);
        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        // Debounced so a quick double tap on save does not call the presenter twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        StoreroomSettingActivity activity = target;
        // Cleared first so a second unbind fails the check above.
        target = null;

        activity.mStoreroomListRv = null;
        activity.mMultiStateLayout = null;

        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
