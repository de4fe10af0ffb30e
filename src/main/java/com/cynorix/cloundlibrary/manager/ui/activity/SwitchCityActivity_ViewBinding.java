/*
 * Attaches SwitchCityActivity's views from a root view to the activity's fields and sends clicks
 * on three of them to its onViewClicked(View), then undoes both in unbind. The constructor looks
 * up each view by id and fails if one is missing or of the wrong type. It keeps its own references
 * to the clickable views so that unbind can detach their listeners. Call unbind once, after
 * construction; a second call throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SwitchCityActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can null the activity's fields; once unbind sets it to null, the
     * bindings count as cleared.
     */
    private SwitchCityActivity target;
    /**
     * These views are kept apart from the target's fields because the left title button has no
     * field on the activity but still needs its listener removed.
     */
    private View    titlebarRightView;
    private View    switchCityTopLayoutView;
    private View    titlebarLeftView;

    public SwitchCityActivity_ViewBinding(final SwitchCityActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field, if the id is absent from source or the
        // view is not a TextView.
        target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_tv, "field 'mTitleBarTitleTv'", TextView.class);
        target.mSwitchCityLocation = Utils.findRequiredViewAsType(source, R.id.switch_city_location, "field 'mSwitchCityLocation'", TextView.class);
        View view;
        // A single lookup serves both the field and the click listener; the description names both
        // so that a failure message points at each use.
        view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitleBarRightBtn' and method 'onViewClicked'");
        target.mTitleBarRightBtn = Utils.castView(view, R.id.titlebar_right_tv, "field 'mTitleBarRightBtn'", Button.class);
        titlebarRightView = view;
        // Every listener here passes the clicked view through, so onViewClicked has to tell the
        // three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_city_top_layout, "field 'mSwitchCityTopLayout' and method 'onViewClicked'");
        target.mSwitchCityTopLayout = Utils.castView(view, R.id.switch_city_top_layout, "field 'mSwitchCityTopLayout'", RelativeLayout.class);
        switchCityTopLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound only for its click, so no field on the activity is assigned.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchCityActivity target = this.target;
        // Stops a second unbind from running on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarTitleTv = null;
        target.mSwitchCityLocation = null;
        target.mTitleBarRightBtn = null;
        target.mSwitchCityTopLayout = null;

        // Removing the listeners drops the anonymous listeners, which each capture the activity,
        // from these views.
        titlebarRightView.setOnClickListener(null);
        titlebarRightView = null;
        switchCityTopLayoutView.setOnClickListener(null);
        switchCityTopLayoutView = null;
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
    }
}
