/*
 * Connects ChipUnbindingScanActivity to its layout. The constructor assigns the scan view and the
 * count label to the activity's fields and sends clicks on the light, return and title-bar back
 * buttons to onViewClicked. The three button views are kept so unbind can remove their listeners.
 * unbind works once, then throws; it nulls target and both activity view fields, so the activity
 * loses its references to those views.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class ChipUnbindingScanActivity_ViewBinding implements Unbinder {

    /**
     * Nulled first by unbind; its null value marks the bindings as cleared.
     */
    private ChipUnbindingScanActivity target;

    private View lightBtnView;
    private View returnListBtnView;
    private View titleLeftBtnView;

    public ChipUnbindingScanActivity_ViewBinding(final ChipUnbindingScanActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing id or a view of another class throws here, during binding,
        // rather than later in the activity.
        target.mChipUnbindScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_wrapper, "field 'mChipUnbindScanWrapper'", ScanWrapper.class);
        target.mBookNumberTv = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mBookNumberTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        lightBtnView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on return does not call
        // finish twice.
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
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChipUnbindingScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Drops the activity's references to both bound views.
        target.mChipUnbindScanWrapper = null;
        target.mBookNumberTv = null;

        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
        returnListBtnView.setOnClickListener(null);
        returnListBtnView = null;
        titleLeftBtnView.setOnClickListener(null);
        titleLeftBtnView = null;
    }
}
