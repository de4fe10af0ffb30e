/*
 * Connects a CatalogueAIActivity to its layout. The constructor fills the three @BindView fields
 * (type label, location label and base-library row). It sends clicks on the back, confirm, type
 * and location views to onViewClicked, which switches on the view id. The four clickable views are
 * kept so unbind can remove their listeners, and the target field marks whether the binding is
 * still live.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class CatalogueAIActivity_ViewBinding implements Unbinder {
    private CatalogueAIActivity target;
    private View titlebarLeftBtnView;
    private View confirmBtnView;
    private View literatureTypeParentView;
    private View choosePositionRlView;

    /**
     * Field lookups and click-target lookups both require the view to exist in source; a missing
     * id throws at bind time, with a message naming the field or method.
     */
    public CatalogueAIActivity_ViewBinding(final CatalogueAIActivity target, View source) {
        this.target = target;
        target.mLiteratureTypeTv = Utils.findRequiredViewAsType(source, R.id.literature_type_tv, "field 'mLiteratureTypeTv'", TextView.class);
        target.mStoreRoomTitleTv = Utils.findRequiredViewAsType(source, R.id.choose_position_tv, "field 'mStoreRoomTitleTv'", TextView.class);
        target.mBaseLibRl = Utils.findRequiredViewAsType(source, R.id.base_lib_rl, "field 'mBaseLibRl'", RelativeLayout.class);
        View titlebarLeftBtn = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        this.titlebarLeftBtnView = titlebarLeftBtn;
        // Each listener captures the final target parameter, so it calls straight into the
        // activity without reading this binding's target field.
        titlebarLeftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        this.confirmBtnView = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View literatureTypeParent = Utils.findRequiredView(source, R.id.literature_type_parent, "method 'onViewClicked'");
        this.literatureTypeParentView = literatureTypeParent;
        literatureTypeParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View choosePositionRl = Utils.findRequiredView(source, R.id.choose_position_rl, "method 'onViewClicked'");
        this.choosePositionRlView = choosePositionRl;
        choosePositionRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target before clearing means a second unbind throws IllegalStateException
        // instead of touching views that are already cleared.
        CatalogueAIActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mLiteratureTypeTv = null;
            target.mStoreRoomTitleTv = null;
            target.mBaseLibRl = null;
            // Listener removal comes before each view reference is dropped; otherwise the views
            // would still hold listeners that reach the activity.
            this.titlebarLeftBtnView.setOnClickListener(null);
            this.titlebarLeftBtnView = null;
            this.confirmBtnView.setOnClickListener(null);
            this.confirmBtnView = null;
            this.literatureTypeParentView.setOnClickListener(null);
            this.literatureTypeParentView = null;
            this.choosePositionRlView.setOnClickListener(null);
            this.choosePositionRlView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
