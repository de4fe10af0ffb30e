/*
 * Ties KickOutUsedActivity's annotated view fields and click handler to the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view, casts the typed ones into
 * the target's fields, and sends clicks on five views to target.onViewClicked. It keeps those five
 * views so unbind can remove their listeners. unbind may run once; after it, the activity's view
 * fields are null.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

/**
 * 剔旧/删除
 */

public class KickOutUsedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null here to mark the binding as already released.
     */
    private KickOutUsedActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewChooseAll;
    private View viewScanCode;
    private View viewKickOutLeft;
    private View viewKickOutRight;
    private View viewTitlebarLeft;

    public KickOutUsedActivity_ViewBinding(final KickOutUsedActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when the id is missing from the layout; the quoted text
        // names the field or method in that error.
        target.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.choose_all_cb, "field 'mChooseAllCB' and method 'onViewClicked'");
        // This view is both a field and a click target, so it is found once, then cast for the
        // field.
        target.mChooseAllCB = Utils.castView(view, R.id.choose_all_cb, "field 'mChooseAllCB'", CheckBox.class);
        viewChooseAll = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
        // which chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mKickOutUseListRv = Utils.findRequiredViewAsType(source, R.id.kick_out_use_list_rv, "field 'mKickOutUseListRv'", RecyclerView.class);
        target.mTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.total_info_rl, "field 'mTotalInfoRl'", RelativeLayout.class);
        target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
        target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.kick_out_left_btn, "field 'mKickOutLeftBtn' and method 'onViewClicked'");
        target.mKickOutLeftBtn = Utils.castView(view, R.id.kick_out_left_btn, "field 'mKickOutLeftBtn'", Button.class);
        viewKickOutLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.kick_out_right_btn, "field 'mKickOutRightBtn' and method 'onViewClicked'");
        target.mKickOutRightBtn = Utils.castView(view, R.id.kick_out_right_btn, "field 'mKickOutRightBtn'", Button.class);
        viewKickOutRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title-bar back button and the scan button have no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        viewTitlebarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
        viewScanCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        KickOutUsedActivity target = this.target;
        // A second unbind call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer holds these views.
        target.mEditCodeEt = null;
        target.mChooseAllCB = null;
        target.mKickOutUseListRv = null;
        target.mTotalInfoRl = null;
        target.mTotalInfoOneTv = null;
        target.mTotalInfoTwoTv = null;
        target.mKickOutLeftBtn = null;
        target.mKickOutRightBtn = null;

        // Each stored view loses its listener, so it no longer holds the activity through the
        // anonymous listener.
        viewChooseAll.setOnClickListener(null);
        viewChooseAll = null;
        viewKickOutLeft.setOnClickListener(null);
        viewKickOutLeft = null;
        viewKickOutRight.setOnClickListener(null);
        viewKickOutRight = null;
        viewTitlebarLeft.setOnClickListener(null);
        viewTitlebarLeft = null;
        viewScanCode.setOnClickListener(null);
        viewScanCode = null;
    }
}
