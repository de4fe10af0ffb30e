/*
 * Connects ChipBindingScanActivity to its layout. The constructor finds the scan view and three
 * buttons in the given root view, assigns the scan view to the activity's field, and sends each
 * button's clicks to onViewClicked. It keeps the button views so unbind can detach their
 * listeners. unbind runs once: it clears target and the activity's view field and removes every
 * listener, and any later call throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class ChipBindingScanActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private ChipBindingScanActivity target;

    private View titleLeftBtnView;
    private View returnListBtnView;
    private View lightBtnView;

    public ChipBindingScanActivity_ViewBinding(final ChipBindingScanActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or the view has another class, so a
        // layout without these ids fails here during binding.
        target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleLeftBtnView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked, so a
        // double tap does not finish or toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
        returnListBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        lightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChipBindingScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the views are detached, so the guard above trips on any repeated call.
        this.target = null;

        target.mScanWrapper = null;

        titleLeftBtnView.setOnClickListener(null);
        titleLeftBtnView = null;
        returnListBtnView.setOnClickListener(null);
        returnListBtnView = null;
        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
    }
}
