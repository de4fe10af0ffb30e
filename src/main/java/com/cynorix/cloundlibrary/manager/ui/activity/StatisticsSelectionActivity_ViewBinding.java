/*
 * Connects StatisticsSelectionActivity to its inflated layout with ButterKnife. The constructor
 * looks up each view by resource id, stores it in the activity's fields, and attaches a debouncing
 * click listener that forwards every tap to the activity's single onViewClicked handler. The
 * clickable views are also held in this object's own fields so that unbind can later detach their
 * listeners. unbind works once: after it runs, both the activity's view fields and this object's
 * references are null, and a second call throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class StatisticsSelectionActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings. unbind sets it to null, and that null is also how
     * unbind detects a second call.
     */
    private StatisticsSelectionActivity target;

    /**
     * These references exist only so unbind can remove the click listeners. Views bound for
     * reading alone, such as the plain title text views, are not stored here.
     */
    private View librarySelectorView;
    private View librarySelectorSecondView;
    private View librarySelectorThreeView;
    private View startContentView;
    private View endContentView;
    private View flowSelectorParentView;
    private View searchBtnView;
    private View dateStartSelectorView;
    private View dateEndSelectorView;
    private View addNewBtnView;
    private View titlebarLeftBtnView;

    /**
     * Binds against source, the root view searched for each id. Every lookup is required: if an id
     * is missing from the layout, or a view has an unexpected class, ButterKnife throws and names
     * the field or method in its message. The layout and the activity's fields must therefore stay
     * in step.
     */
    public StatisticsSelectionActivity_ViewBinding(final StatisticsSelectionActivity target, View source) {
        this.target = target;

        View view;
        // Text views that need no listener are found and cast in one step.
        target.mSingleSelectionConditionTitleTv = Utils.findRequiredViewAsType(source, R.id.library_selector_tv, "field 'mSingleSelectionConditionTitleTv'", TextView.class);
        // Clickable views are first found as a plain View. The same reference can then be cast
        // into the activity field, saved for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.library_selector_rl, "field 'mLibrarySelectorLayout' and method 'onViewClicked'");
        target.mLibrarySelectorLayout = Utils.castView(view, R.id.library_selector_rl, "field 'mLibrarySelectorLayout'", RelativeLayout.class);
        librarySelectorView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run its
        // re-enable step, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to this one handler, and the activity tells them
                // apart by v's id.
                target.onViewClicked(v);
            }
        });
        target.mLibrarySelectorSecondTitleTv = Utils.findRequiredViewAsType(source, R.id.library_selector_two_tv, "field 'mLibrarySelectorSecondTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.library_selector_two_rl, "field 'mLibrarySelectorSecondLayout' and method 'onViewClicked'");
        target.mLibrarySelectorSecondLayout = Utils.castView(view, R.id.library_selector_two_rl, "field 'mLibrarySelectorSecondLayout'", RelativeLayout.class);
        librarySelectorSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLibrarySelectorThreeTitleTv = Utils.findRequiredViewAsType(source, R.id.library_selector_three_tv, "field 'mLibrarySelectorThreeTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.library_selector_three_rl, "field 'mLibrarySelectorThreeLayout' and method 'onViewClicked'");
        target.mLibrarySelectorThreeLayout = Utils.castView(view, R.id.library_selector_three_rl, "field 'mLibrarySelectorThreeLayout'", RelativeLayout.class);
        librarySelectorThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The start and end EditText fields also carry a click handler, so a tap on the text field
        // itself reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.start_content_ev, "field 'mStartContent' and method 'onViewClicked'");
        target.mStartContent = Utils.castView(view, R.id.start_content_ev, "field 'mStartContent'", EditText.class);
        startContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_content_ev, "field 'mEndContent' and method 'onViewClicked'");
        target.mEndContent = Utils.castView(view, R.id.end_content_ev, "field 'mEndContent'", EditText.class);
        endContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The parent layouts of the two text fields are bound for reading only and get no
        // listener.
        target.mStartContentParent = Utils.findRequiredViewAsType(source, R.id.start_content_parent, "field 'mStartContentParent'", RelativeLayout.class);
        target.mEndContentParent = Utils.findRequiredViewAsType(source, R.id.end_content_parent, "field 'mEndContentParent'", RelativeLayout.class);
        target.mStatisticsSelectionTitleTv = Utils.findRequiredViewAsType(source, R.id.flow_selector_tv, "field 'mStatisticsSelectionTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flow_selector_parent, "field 'mFlowSelectorParent' and method 'onViewClicked'");
        target.mFlowSelectorParent = Utils.castView(view, R.id.flow_selector_parent, "field 'mFlowSelectorParent'", RelativeLayout.class);
        flowSelectorParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", Button.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener, like the other findRequiredViewAsType lookups.
        target.mEditLlParent = Utils.findRequiredViewAsType(source, R.id.edit_ll_parent, "field 'mEditLlParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.date_start_selector_img, "field 'mDateStartSelector' and method 'onViewClicked'");
        target.mDateStartSelector = Utils.castView(view, R.id.date_start_selector_img, "field 'mDateStartSelector'", ImageView.class);
        dateStartSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_end_selector_img, "field 'mDateEndSelector' and method 'onViewClicked'");
        target.mDateEndSelector = Utils.castView(view, R.id.date_end_selector_img, "field 'mDateEndSelector'", ImageView.class);
        dateEndSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mContentSpace = Utils.findRequiredViewAsType(source, R.id.content_space, "field 'mContentSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_new_btn, "field 'mAddNewBtn' and method 'onViewClicked'");
        target.mAddNewBtn = Utils.castView(view, R.id.add_new_btn, "field 'mAddNewBtn'", Button.class);
        addNewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title bar back button has no activity field. It is bound only for its click, so its
        // reference lives solely in titlebarLeftBtnView.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Callable once. A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        StatisticsSelectionActivity activity = target;
        // Clearing target before anything else makes a repeated call fail at the check above
        // instead of nulling fields twice.
        target = null;

        // After this, any access to these activity fields sees null, so activity code must not
        // touch them once unbinding has run.
        activity.mSingleSelectionConditionTitleTv = null;
        activity.mLibrarySelectorLayout = null;
        activity.mLibrarySelectorSecondTitleTv = null;
        activity.mLibrarySelectorSecondLayout = null;
        activity.mLibrarySelectorThreeTitleTv = null;
        activity.mLibrarySelectorThreeLayout = null;
        activity.mStartContent = null;
        activity.mEndContent = null;
        activity.mStartContentParent = null;
        activity.mEndContentParent = null;
        activity.mStatisticsSelectionTitleTv = null;
        activity.mFlowSelectorParent = null;
        activity.mSearchBtn = null;
        activity.mEditLlParent = null;
        activity.mDateStartSelector = null;
        activity.mDateEndSelector = null;
        activity.mContentSpace = null;
        activity.mAddNewBtn = null;

        // Each listener is removed before its reference is dropped. The anonymous listener holds
        // the activity, so a view that outlived the activity would otherwise keep it reachable.
        librarySelectorView.setOnClickListener(null);
        librarySelectorView = null;
        librarySelectorSecondView.setOnClickListener(null);
        librarySelectorSecondView = null;
        librarySelectorThreeView.setOnClickListener(null);
        librarySelectorThreeView = null;
        startContentView.setOnClickListener(null);
        startContentView = null;
        endContentView.setOnClickListener(null);
        endContentView = null;
        flowSelectorParentView.setOnClickListener(null);
        flowSelectorParentView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        dateStartSelectorView.setOnClickListener(null);
        dateStartSelectorView = null;
        dateEndSelectorView.setOnClickListener(null);
        dateEndSelectorView = null;
        addNewBtnView.setOnClickListener(null);
        addNewBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
    }
}
