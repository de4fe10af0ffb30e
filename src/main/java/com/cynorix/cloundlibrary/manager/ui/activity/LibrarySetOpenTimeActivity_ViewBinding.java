/*
 * Connects the opening-hours settings activity to its layout. The constructor finds each required
 * view under the given root and stores it in the matching activity field. Debounced clicks from
 * the time and close labels, the address view, the title-bar left button and the confirm button
 * all go to one shared onViewClicked(View), which must tell them apart by the view passed in.
 * unbind clears the activity's fields, then removes every listener this binding set, and works
 * only once per binding. The constructor must run before unbind, because unbind dereferences the
 * click-source views the constructor stored.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

/**
 * 设置营业时间
 */

public class LibrarySetOpenTimeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value is the only record that
     * unbinding has already happened.
     */
    private LibrarySetOpenTimeActivity target;

    /**
     * Each View field below mirrors one clickable view so unbind can remove its listener. Widgets
     * that only get an activity field, such as the checkboxes and the phone and house-number
     * inputs, have no counterpart here.
     */
    private View todayAmCloseTv;
    private View todayAmTimeTv;
    private View todayPmCloseTv;
    private View todayPmTimeTv;
    private View mondayAmTimeTv;
    private View mondayPmTimeTv;
    private View tuesdayAmTimeTv;
    private View tuesdayPmTimeTv;
    private View wednesdayAmTimeTv;
    private View wednesdayPmTimeTv;
    private View thursdayAmTimeTv;
    private View thursdayPmTimeTv;
    private View fridayAmTimeTv;
    private View fridayPmTimeTv;
    private View saturdayAmTimeTv;
    private View saturdayPmTimeTv;
    private View sundayAmTimeTv;
    private View sundayPmTimeTv;
    private View addressEt;
    /**
     * The left title button and the confirm button are never stored on the activity, so these
     * fields are the only references this binding holds to them.
     */
    private View titlebarLeftBtn;
    private View confirmBtn;

    /**
     * No step depends on an earlier one. Each lookup throws if its id is missing from source, so a
     * layout lacking any of these ids fails here rather than on a later click.
     */
    public LibrarySetOpenTimeActivity_ViewBinding(final LibrarySetOpenTimeActivity target,
                                                  View source) {
        this.target = target;

        // Reused holder: each click-bound view is found once, then both cast into the activity
        // field and kept in this binding's own field.
        View view;
        // The state layout is required like every other view, but it gets only an activity field
        // and no listener.
        target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
        // No listener is attached to any open-status checkbox in this class, so their toggles
        // never reach onViewClicked.
        target.mTodayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.today_open_status_cb, "field 'mTodayOpenStatusCb'", CheckBox.class);

        // If the id is missing, the library puts this description in its error message, naming
        // both the field and the handler that depend on this view.
        view = Utils.findRequiredView(source, R.id.today_am_close_tv, "field 'mTodayAmCloseTv' and method 'onViewClicked'");
        // castView checks the found view against TextView and fails with the field name if the
        // layout uses an incompatible type.
        target.mTodayAmCloseTv = Utils.castView(view, R.id.today_am_close_tv, "field 'mTodayAmCloseTv'", TextView.class);
        todayAmCloseTv = view;
        // Every listener in this constructor forwards the clicked view itself. The activity
        // therefore has to branch on that view to know whether today's morning close label or some
        // other control was tapped.
        todayAmCloseTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Today has four clickable labels, a close label and a time label for each half day. Each
        // weekday below has only the two time labels.
        view = Utils.findRequiredView(source, R.id.today_am_time_tv, "field 'mTodayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mTodayAmTimeTv = Utils.castView(view, R.id.today_am_time_tv, "field 'mTodayAmTimeTv'", TextView.class);
        todayAmTimeTv = view;
        todayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.today_pm_close_tv, "field 'mTodayPmCloseTv' and method " +
                "'onViewClicked'");
        target.mTodayPmCloseTv = Utils.castView(view, R.id.today_pm_close_tv, "field 'mTodayPmCloseTv'", TextView.class);
        todayPmCloseTv = view;
        todayPmCloseTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.today_pm_time_tv, "field 'mTodayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mTodayPmTimeTv = Utils.castView(view, R.id.today_pm_time_tv, "field 'mTodayPmTimeTv'", TextView.class);
        todayPmTimeTv = view;
        todayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Monday through Sunday repeat one pattern: a checkbox bound without a listener, then an
        // am label and a pm label that both forward clicks. Changing a day means editing three
        // lookups here and the matching lines in unbind.
        target.mMondayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.monday_open_status_cb, "field " +
                "'mMondayOpenStatusCb'", CheckBox.class);

        // Each forwarding listener captures the constructor's final target parameter, not
        // this.target, so it would still reach the activity after this.target is cleared. unbind
        // stops that by removing the listener from the view.
        view = Utils.findRequiredView(source, R.id.monday_am_time_tv, "field 'mMondayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mMondayAmTimeTv = Utils.castView(view, R.id.monday_am_time_tv, "field 'mMondayAmTimeTv'", TextView.class);
        mondayAmTimeTv = view;
        mondayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.monday_pm_time_tv, "field 'mMondayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mMondayPmTimeTv = Utils.castView(view, R.id.monday_pm_time_tv, "field 'mMondayPmTimeTv'", TextView.class);
        mondayPmTimeTv = view;
        mondayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTuesdayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.tuesday_open_status_cb, "field " +
                "'mTuesdayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.tuesday_am_time_tv, "field 'mTuesdayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mTuesdayAmTimeTv = Utils.castView(view, R.id.tuesday_am_time_tv, "field 'mTuesdayAmTimeTv'", TextView.class);
        tuesdayAmTimeTv = view;
        tuesdayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tuesday_pm_time_tv, "field 'mTuesdayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mTuesdayPmTimeTv = Utils.castView(view, R.id.tuesday_pm_time_tv, "field 'mTuesdayPmTimeTv'", TextView.class);
        tuesdayPmTimeTv = view;
        tuesdayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mWednesdayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.wednesday_open_status_cb, "field " +
                "'mWednesdayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.wednesday_am_time_tv, "field 'mWednesdayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mWednesdayAmTimeTv = Utils.castView(view, R.id.wednesday_am_time_tv, "field 'mWednesdayAmTimeTv'", TextView.class);
        wednesdayAmTimeTv = view;
        wednesdayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.wednesday_pm_time_tv, "field 'mWednesdayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mWednesdayPmTimeTv = Utils.castView(view, R.id.wednesday_pm_time_tv, "field 'mWednesdayPmTimeTv'", TextView.class);
        wednesdayPmTimeTv = view;
        wednesdayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mThursdayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.thursday_open_status_cb, "field " +
                "'mThursdayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.thursday_am_time_tv, "field 'mThursdayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mThursdayAmTimeTv = Utils.castView(view, R.id.thursday_am_time_tv, "field 'mThursdayAmTimeTv'", TextView.class);
        thursdayAmTimeTv = view;
        thursdayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.thursday_pm_time_tv, "field 'mThursdayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mThursdayPmTimeTv = Utils.castView(view, R.id.thursday_pm_time_tv, "field 'mThursdayPmTimeTv'", TextView.class);
        thursdayPmTimeTv = view;
        thursdayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mFridayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.friday_open_status_cb, "field " +
                "'mFridayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.friday_am_time_tv, "field 'mFridayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mFridayAmTimeTv = Utils.castView(view, R.id.friday_am_time_tv, "field 'mFridayAmTimeTv'", TextView.class);
        fridayAmTimeTv = view;
        fridayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.friday_pm_time_tv, "field 'mFridayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mFridayPmTimeTv = Utils.castView(view, R.id.friday_pm_time_tv, "field 'mFridayPmTimeTv'", TextView.class);
        fridayPmTimeTv = view;
        fridayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mSaturdayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.saturday_open_status_cb, "field " +
                "'mSaturdayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.saturday_am_time_tv, "field 'mSaturdayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mSaturdayAmTimeTv = Utils.castView(view, R.id.saturday_am_time_tv, "field 'mSaturdayAmTimeTv'", TextView.class);
        saturdayAmTimeTv = view;
        saturdayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.saturday_pm_time_tv, "field 'mSaturdayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mSaturdayPmTimeTv = Utils.castView(view, R.id.saturday_pm_time_tv, "field 'mSaturdayPmTimeTv'", TextView.class);
        saturdayPmTimeTv = view;
        saturdayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Sunday ends the weekday block. unbind clears these fields in the same day order, which
        // keeps the two methods easy to check against each other.
        target.mSundayOpenStatusCb = Utils.findRequiredViewAsType(source, R.id.sunday_open_status_cb, "field " +
                "'mSundayOpenStatusCb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.sunday_am_time_tv, "field 'mSundayAmTimeTv' and method " +
                "'onViewClicked'");
        target.mSundayAmTimeTv = Utils.castView(view, R.id.sunday_am_time_tv, "field 'mSundayAmTimeTv'", TextView.class);
        sundayAmTimeTv = view;
        sundayAmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sunday_pm_time_tv, "field 'mSundayPmTimeTv' and method " +
                "'onViewClicked'");
        target.mSundayPmTimeTv = Utils.castView(view, R.id.sunday_pm_time_tv, "field 'mSundayPmTimeTv'", TextView.class);
        sundayPmTimeTv = view;
        sundayPmTimeTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The phone input is an EditText bound without a click listener, so it takes no part in
        // click routing.
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);

        // Unlike the phone and house-number inputs, the address view is bound as a TextView and
        // forwards taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.address_et, "field 'mAddressEt' and method 'onViewClicked'");
        target.mAddressEt = Utils.castView(view, R.id.address_et, "field 'mAddressEt'", TextView.class);
        addressEt = view;
        addressEt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mHouseNumEt = Utils.findRequiredViewAsType(source, R.id.house_num_et, "field 'mHouseNumEt'", EditText.class);

        // Both buttons below are looked up only for their click handler, which is the same shared
        // onViewClicked(View) as every other listener here.
        titlebarLeftBtn = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Confirm and back reach the same handler as the time labels, so any clickable view added
        // here must also be handled there by its view.
        confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * Reverses the constructor in two passes: first the activity's view fields, then the listeners
     * on the views this binding kept.
     */
    @Override
    public void unbind() {
        LibrarySetOpenTimeActivity target = this.target;
        // Checked before any clearing, so a second call throws at once rather than reaching the
        // listener fields, which the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so the binding counts as unbound even if a later step
        // throws.
        this.target = null;

        // Nulling the activity's fields stops it from holding views after unbind; any activity
        // code that reads them afterwards sees null.
        target.mMultiStateLayout = null;
        target.mTodayOpenStatusCb = null;
        target.mTodayAmCloseTv = null;
        target.mTodayAmTimeTv = null;
        target.mTodayPmCloseTv = null;
        target.mTodayPmTimeTv = null;
        target.mMondayOpenStatusCb = null;
        target.mMondayAmTimeTv = null;
        target.mMondayPmTimeTv = null;
        target.mTuesdayOpenStatusCb = null;
        target.mTuesdayAmTimeTv = null;
        target.mTuesdayPmTimeTv = null;
        target.mWednesdayOpenStatusCb = null;
        target.mWednesdayAmTimeTv = null;
        target.mWednesdayPmTimeTv = null;
        target.mThursdayOpenStatusCb = null;
        target.mThursdayAmTimeTv = null;
        target.mThursdayPmTimeTv = null;
        target.mFridayOpenStatusCb = null;
        target.mFridayAmTimeTv = null;
        target.mFridayPmTimeTv = null;
        target.mSaturdayOpenStatusCb = null;
        target.mSaturdayAmTimeTv = null;
        target.mSaturdayPmTimeTv = null;
        target.mSundayOpenStatusCb = null;
        target.mSundayAmTimeTv = null;
        target.mSundayPmTimeTv = null;
        // The phone, address and house-number fields are cleared along with the schedule widgets,
        // although only the address view had a listener.
        target.mPhoneEt = null;
        target.mAddressEt = null;
        target.mHouseNumEt = null;

        // Removing each listener drops from the view the anonymous callback that captured the
        // activity. The field is then nulled so this binding lets go of the view as well.
        todayAmCloseTv.setOnClickListener(null);
        todayAmCloseTv = null;
        todayAmTimeTv.setOnClickListener(null);
        todayAmTimeTv = null;
        todayPmCloseTv.setOnClickListener(null);
        todayPmCloseTv = null;
        todayPmTimeTv.setOnClickListener(null);
        todayPmTimeTv = null;
        mondayAmTimeTv.setOnClickListener(null);
        mondayAmTimeTv = null;
        mondayPmTimeTv.setOnClickListener(null);
        mondayPmTimeTv = null;
        tuesdayAmTimeTv.setOnClickListener(null);
        tuesdayAmTimeTv = null;
        tuesdayPmTimeTv.setOnClickListener(null);
        tuesdayPmTimeTv = null;
        wednesdayAmTimeTv.setOnClickListener(null);
        wednesdayAmTimeTv = null;
        wednesdayPmTimeTv.setOnClickListener(null);
        wednesdayPmTimeTv = null;
        thursdayAmTimeTv.setOnClickListener(null);
        thursdayAmTimeTv = null;
        thursdayPmTimeTv.setOnClickListener(null);
        thursdayPmTimeTv = null;
        fridayAmTimeTv.setOnClickListener(null);
        fridayAmTimeTv = null;
        fridayPmTimeTv.setOnClickListener(null);
        fridayPmTimeTv = null;
        saturdayAmTimeTv.setOnClickListener(null);
        saturdayAmTimeTv = null;
        saturdayPmTimeTv.setOnClickListener(null);
        saturdayPmTimeTv = null;
        sundayAmTimeTv.setOnClickListener(null);
        sundayAmTimeTv = null;
        sundayPmTimeTv.setOnClickListener(null);
        sundayPmTimeTv = null;
        addressEt.setOnClickListener(null);
        addressEt = null;
        // The two buttons are cleared last, matching the constructor, and have no activity field
        // to null.
        titlebarLeftBtn.setOnClickListener(null);
        titlebarLeftBtn = null;
        confirmBtn.setOnClickListener(null);
        confirmBtn = null;
    }
}
