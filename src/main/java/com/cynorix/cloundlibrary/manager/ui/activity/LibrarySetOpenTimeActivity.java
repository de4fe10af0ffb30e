/*
 * Lets the user edit a library's weekly opening hours, a separate entry for today, a house number,
 * a phone number and an address, and sends them through LightSettingPresenter. initView attaches
 * the presenter and asks it for the title and the current settings. The presenter replies through
 * the LightOptionDayView callbacks: each one fills one day's pair of time views and its checkbox,
 * or switches between the loading, error and dialog states. Tapping a time view stores one of
 * sixteen slot numbers in pickerIndex and opens a TimePickerDialog, whose listener writes the
 * picked text back into that slot. Confirm checks the phone number, asks for a password, parses
 * every displayed time range into a LightOptionBean and passes it to the presenter.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.LightOptionBean;
import com.cynorix.cloundlibrary.manager.bean.LightOptionDayBean;
import com.cynorix.cloundlibrary.manager.bean.SearchAddressBean;
import com.cynorix.cloundlibrary.manager.inventory.view.LightOptionDayView;
import com.cynorix.cloundlibrary.manager.presenter.LightSettingPresenter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.dialog.TimePickerDialog;
import com.cynorix.cloundlibrary.manager.widget.dialog.VerifyPasswordDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 描述：营业时间设置
 */

public class LibrarySetOpenTimeActivity extends BaseActivity implements LightOptionDayView {

    /**
     * 系统屏幕弹框选择时间的Picker停靠角标
     */
    private int pickerIndex;

    /**
     * 今日的上/下午开放时间
     */
    @BindView(R.id.today_am_time_tv) TextView mTodayAmTimeTv;
    @BindView(R.id.today_pm_time_tv) TextView mTodayPmTimeTv;
    /**
     * 今日的上/下午闭馆提示
     */
    @BindView(R.id.today_am_close_tv) TextView mTodayAmCloseTv;
    /**
     * The two close hints take the place of today's time views while the today checkbox is
     * checked. Tapping a close hint opens the same picker as the matching time view.
     */
    @BindView(R.id.today_pm_close_tv) TextView mTodayPmCloseTv;

    /**
     * 周一的上/下午开放时间
     */
    @BindView(R.id.monday_am_time_tv) TextView mMondayAmTimeTv;
    @BindView(R.id.monday_pm_time_tv) TextView mMondayPmTimeTv;

    /**
     * 周二的上/下午开放时间
     */
    @BindView(R.id.tuesday_am_time_tv) TextView mTuesdayAmTimeTv;
    @BindView(R.id.tuesday_pm_time_tv) TextView mTuesdayPmTimeTv;

    /**
     * 周三的上/下午开放时间
     */
    @BindView(R.id.wednesday_am_time_tv) TextView mWednesdayAmTimeTv;
    @BindView(R.id.wednesday_pm_time_tv) TextView mWednesdayPmTimeTv;

    /**
     * 周四的上/下午开放时间
     */
    @BindView(R.id.thursday_am_time_tv) TextView mThursdayAmTimeTv;
    @BindView(R.id.thursday_pm_time_tv) TextView mThursdayPmTimeTv;

    /**
     * 周五的上/下午开放时间
     */
    @BindView(R.id.friday_am_time_tv) TextView mFridayAmTimeTv;
    @BindView(R.id.friday_pm_time_tv) TextView mFridayPmTimeTv;

    /**
     * 周六的上/下午开放时间
     */
    @BindView(R.id.saturday_am_time_tv) TextView mSaturdayAmTimeTv;
    @BindView(R.id.saturday_pm_time_tv) TextView mSaturdayPmTimeTv;

    /**
     * 周日的上/下午开放时间
     */
    @BindView(R.id.sunday_am_time_tv) TextView mSundayAmTimeTv;
    @BindView(R.id.sunday_pm_time_tv) TextView mSundayPmTimeTv;

    /**
     * 每天的开闭馆状态
     */
    @BindView(R.id.today_open_status_cb) CheckBox mTodayOpenStatusCb;
    /**
     * For Monday to Sunday a checked box means open, so it is sent as mIsClose false.
     * mTodayOpenStatusCb above has the opposite sense: checked means closed, both in initData and
     * when sending.
     */
    @BindView(R.id.monday_open_status_cb) CheckBox mMondayOpenStatusCb;
    @BindView(R.id.tuesday_open_status_cb) CheckBox mTuesdayOpenStatusCb;
    @BindView(R.id.wednesday_open_status_cb) CheckBox mWednesdayOpenStatusCb;
    @BindView(R.id.thursday_open_status_cb) CheckBox mThursdayOpenStatusCb;
    @BindView(R.id.friday_open_status_cb) CheckBox mFridayOpenStatusCb;
    @BindView(R.id.saturday_open_status_cb) CheckBox mSaturdayOpenStatusCb;
    @BindView(R.id.sunday_open_status_cb) CheckBox mSundayOpenStatusCb;

    //地址
    @BindView(R.id.address_et) TextView mAddressEt;

    //可输入门牌号
    @BindView(R.id.house_num_et) EditText mHouseNumEt;

    //输入手机号码
    @BindView(R.id.phone_et) EditText mPhoneEt;

    //状态布局
    @BindView(R.id.multi_state_layout) MultiStateLayout mMultiStateLayout;

    //控制类
    private LightSettingPresenter presenter;

    /**
     * The listener is attached after show(). In this class saveLightSettings is called only from
     * that listener, so nothing is sent until the password dialog confirms.
     */
    public void showVerifyPasswordDialog() {
        VerifyPasswordDialogFragment verifyPasswordDialogFragment = new VerifyPasswordDialogFragment();
        verifyPasswordDialogFragment.show(getSupportFragmentManager(), "VerifyPasswordDialog");
        verifyPasswordDialogFragment.setVerifyPasswordListener(verifyListener);
    }

    /**
     * Reads every day's state straight from the views at confirm time. This gives one snapshot of
     * what is on screen, with no separate model kept in sync with the edits.
     */
    private VerifyPasswordDialogFragment.VerifyPasswordListener verifyListener =
            new VerifyPasswordDialogFragment.VerifyPasswordListener() {
                @Override
                public void onConfirmClickComplete(String password) {
                    //先封装数据
                    LightOptionBean mLightOptionBean = new LightOptionBean();

                    //周一时间段
                    mLightOptionBean.mMonday = new LightOptionDayBean();
                    // Each slot's text is split into begin and end. For example, "08:00 - 12:00"
                    // gives mBegin "08:00" and mEnd "12:00", while the closed label gives "00:00"
                    // for both.
                    mLightOptionBean.mMonday.mAm.mBegin = getBeginTime(mMondayAmTimeTv);
                    mLightOptionBean.mMonday.mAm.mEnd = getEndTime(mMondayAmTimeTv);
                    mLightOptionBean.mMonday.mPm.mBegin = getBeginTime(mMondayPmTimeTv);
                    mLightOptionBean.mMonday.mPm.mEnd = getEndTime(mMondayPmTimeTv);
                    // The checkbox is negated because for weekdays checked means open. An
                    // unchecked Monday box is therefore sent as mIsClose true.
                    mLightOptionBean.mMonday.mIsClose = !mMondayOpenStatusCb.isChecked();

                    //周二时间段
                    mLightOptionBean.mTuesday = new LightOptionDayBean();
                    mLightOptionBean.mTuesday.mAm.mBegin = getBeginTime(mTuesdayAmTimeTv);
                    mLightOptionBean.mTuesday.mAm.mEnd = getEndTime(mTuesdayAmTimeTv);
                    mLightOptionBean.mTuesday.mPm.mBegin = getBeginTime(mTuesdayPmTimeTv);
                    mLightOptionBean.mTuesday.mPm.mEnd = getEndTime(mTuesdayPmTimeTv);
                    mLightOptionBean.mTuesday.mIsClose = !mTuesdayOpenStatusCb.isChecked();

                    //周三时间段
                    mLightOptionBean.mWednesday = new LightOptionDayBean();
                    mLightOptionBean.mWednesday.mAm.mBegin = getBeginTime(mWednesdayAmTimeTv);
                    mLightOptionBean.mWednesday.mAm.mEnd = getEndTime(mWednesdayAmTimeTv);
                    mLightOptionBean.mWednesday.mPm.mBegin = getBeginTime(mWednesdayPmTimeTv);
                    mLightOptionBean.mWednesday.mPm.mEnd = getEndTime(mWednesdayPmTimeTv);
                    mLightOptionBean.mWednesday.mIsClose = !mWednesdayOpenStatusCb.isChecked();

                    //周四时间段
                    mLightOptionBean.mThursday = new LightOptionDayBean();
                    mLightOptionBean.mThursday.mAm.mBegin = getBeginTime(mThursdayAmTimeTv);
                    mLightOptionBean.mThursday.mAm.mEnd = getEndTime(mThursdayAmTimeTv);
                    mLightOptionBean.mThursday.mPm.mBegin = getBeginTime(mThursdayPmTimeTv);
                    mLightOptionBean.mThursday.mPm.mEnd = getEndTime(mThursdayPmTimeTv);
                    mLightOptionBean.mThursday.mIsClose = !mThursdayOpenStatusCb.isChecked();

                    //周五时间段
                    mLightOptionBean.mFriday = new LightOptionDayBean();
                    mLightOptionBean.mFriday.mAm.mBegin = getBeginTime(mFridayAmTimeTv);
                    mLightOptionBean.mFriday.mAm.mEnd = getEndTime(mFridayAmTimeTv);
                    mLightOptionBean.mFriday.mPm.mBegin = getBeginTime(mFridayPmTimeTv);
                    mLightOptionBean.mFriday.mPm.mEnd = getEndTime(mFridayPmTimeTv);
                    mLightOptionBean.mFriday.mIsClose = !mFridayOpenStatusCb.isChecked();

                    //周六时间段
                    mLightOptionBean.mSaturday = new LightOptionDayBean();
                    mLightOptionBean.mSaturday.mAm.mBegin = getBeginTime(mSaturdayAmTimeTv);
                    mLightOptionBean.mSaturday.mAm.mEnd = getEndTime(mSaturdayAmTimeTv);
                    mLightOptionBean.mSaturday.mPm.mBegin = getBeginTime(mSaturdayPmTimeTv);
                    mLightOptionBean.mSaturday.mPm.mEnd = getEndTime(mSaturdayPmTimeTv);
                    mLightOptionBean.mSaturday.mIsClose = !mSaturdayOpenStatusCb.isChecked();

                    //周日时间段
                    mLightOptionBean.mSunday = new LightOptionDayBean();
                    mLightOptionBean.mSunday.mAm.mBegin = getBeginTime(mSundayAmTimeTv);
                    mLightOptionBean.mSunday.mAm.mEnd = getEndTime(mSundayAmTimeTv);
                    mLightOptionBean.mSunday.mPm.mBegin = getBeginTime(mSundayPmTimeTv);
                    mLightOptionBean.mSunday.mPm.mEnd = getEndTime(mSundayPmTimeTv);
                    mLightOptionBean.mSunday.mIsClose = !mSundayOpenStatusCb.isChecked();

                    //今日时间段
                    mLightOptionBean.mToday = new LightOptionDayBean();
                    mLightOptionBean.mToday.mAm.mBegin = getBeginTime(mTodayAmTimeTv);
                    mLightOptionBean.mToday.mAm.mEnd = getEndTime(mTodayAmTimeTv);
                    mLightOptionBean.mToday.mPm.mBegin = getBeginTime(mTodayPmTimeTv);
                    mLightOptionBean.mToday.mPm.mEnd = getEndTime(mTodayPmTimeTv);
                    // No negation for today, because its checkbox uses the closed sense. Today's
                    // times are read from the time views even when those views are hidden, so they
                    // still carry the last loaded or picked range.
                    mLightOptionBean.mToday.mIsClose = mTodayOpenStatusCb.isChecked();
                    // Argument order is password, trimmed phone, the built bean, then trimmed
                    // house number. The phone was already checked as non-empty and valid in
                    // onViewClicked before this dialog could open.
                    presenter.saveLightSettings(password,mPhoneEt.getText().toString().trim(),mLightOptionBean,
                            mHouseNumEt.getText().toString().trim());
                    // Hides the soft keyboard, which may still be up from the phone or house
                    // number fields.
                    KeyboardUtils.hideKeyboard(LibrarySetOpenTimeActivity.this);
                }
            };

    /**
     * Returns "00:00" when the view shows exactly the closed label "闭馆". Otherwise it returns the
     * trimmed text before the first '-'.
     */
    private String getBeginTime(TextView textView){
        if (textView.getText().toString().equals("闭馆")) {
            return "00:00";
        } else {
            // Example: "09:30 - 11:30" splits into "09:30 " and " 11:30", and after trimming the
            // begin time is "09:30".
            return textView.getText().toString().split("-")[0].trim();
        }
    }

    /**
     * Mirrors getBeginTime but takes element 1 of the split. Any text other than the closed label
     * must therefore contain a '-'.
     */
    private String getEndTime(TextView textView){
        if (textView.getText().toString().equals("闭馆")) {
            return "00:00";
        } else {
            return textView.getText().toString().split("-")[1].trim();
        }
    }

    /**
     * Shared by every picker this screen opens. The slot it writes to depends only on the
     * pickerIndex value stored when the picker was opened.
     */
    private TimePickerDialog.OnTimeChangeListener timeChangeListener =
            new TimePickerDialog.OnTimeChangeListener() {
                @Override
                public void onChange(String startTime) {
                    // Slot layout: 0 and 1 are today's morning and afternoon, and each following
                    // pair is Monday through Sunday. Even numbers are morning and odd numbers
                    // afternoon; for example, 9 is Thursday afternoon.
                    switch (pickerIndex) {
                        case 0:
                            mTodayAmTimeTv.setText(startTime);
                            break;
                        case 1:
                            mTodayPmTimeTv.setText(startTime);
                            break;
                        case 2:
                            mMondayAmTimeTv.setText(startTime);
                            break;
                        case 3:
                            mMondayPmTimeTv.setText(startTime);
                            break;
                        case 4:
                            mTuesdayAmTimeTv.setText(startTime);
                            break;
                        case 5:
                            mTuesdayPmTimeTv.setText(startTime);
                            break;
                        case 6:
                            mWednesdayAmTimeTv.setText(startTime);
                            break;
                        case 7:
                            mWednesdayPmTimeTv.setText(startTime);
                            break;
                        case 8:
                            mThursdayAmTimeTv.setText(startTime);
                            break;
                        case 9:
                            mThursdayPmTimeTv.setText(startTime);
                            break;
                        case 10:
                            mFridayAmTimeTv.setText(startTime);
                            break;
                        case 11:
                            mFridayPmTimeTv.setText(startTime);
                            break;
                        case 12:
                            mSaturdayAmTimeTv.setText(startTime);
                            break;
                        case 13:
                            mSaturdayPmTimeTv.setText(startTime);
                            break;
                        case 14:
                            mSundayAmTimeTv.setText(startTime);
                            break;
                        case 15:
                            mSundayPmTimeTv.setText(startTime);
                            break;
                        // Any index outside 0 to 15 leaves all views unchanged.
                        default:
                            break;
                    }
                }
            };

    /**
     * 点击时间时弹出TimePicker选择时间
     */
    @OnClick({R.id.today_am_time_tv, R.id.today_pm_time_tv, R.id.today_am_close_tv, R.id.today_pm_close_tv,
            R.id.monday_am_time_tv, R.id.monday_pm_time_tv, R.id.tuesday_am_time_tv, R.id.tuesday_pm_time_tv,
            R.id.wednesday_am_time_tv, R.id.wednesday_pm_time_tv, R.id.thursday_am_time_tv, R.id.thursday_pm_time_tv,
            R.id.friday_am_time_tv, R.id.friday_pm_time_tv, R.id.saturday_am_time_tv, R.id.saturday_pm_time_tv,
            R.id.sunday_am_time_tv, R.id.sunday_pm_time_tv, R.id.confirm_btn, R.id.address_et,R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Handles back, confirm, the address field and all time and close views. Each time case
        // stores its slot number before opening the picker.
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.confirm_btn:
                //手机号码
                String phone = mPhoneEt.getText().toString().trim();
                // The phone number is checked in two steps. An empty value shows
                // phone_number_cannot_empty; a value that fails PhoneUtils.isPhoneNumber shows
                // phone_number_error. Either way the method returns before the password dialog
                // opens.
                int messageResId = R.string.phone_number_cannot_empty;
                //先判断手机号码，再验证密码
                if (TextUtils.isEmpty(phone)) {
                    messageResId = R.string.phone_number_cannot_empty;
                    // onOptionDayCountChanged is reused here only to show the message resource in
                    // a custom dialog.
                    onOptionDayCountChanged(messageResId);
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    messageResId = R.string.phone_number_error;
                    onOptionDayCountChanged(messageResId);
                    return;
                }
                //显示密码输入框
                showVerifyPasswordDialog();
                break;
            case R.id.today_am_time_tv:
            // A tap on today's morning close hint is handled like a tap on today's morning time
            // view. Today's afternoon pair is handled the same way.
            case R.id.today_am_close_tv:
                pickerIndex = 0;
                // The current text of the view is passed as lastTime so the picker can start from
                // the range already shown.
                showTimePicker(true, true, mTodayAmTimeTv.getText().toString().trim(), "选择今日早上开放时间");
                break;
            case R.id.today_pm_time_tv:
            case R.id.today_pm_close_tv:
                pickerIndex = 1;
                showTimePicker(true, false, mTodayPmTimeTv.getText().toString().trim(), "选择今日下午开放时间");
                break;
            case R.id.monday_am_time_tv:
                pickerIndex = 2;
                showTimePicker(false, true, mMondayAmTimeTv.getText().toString().trim(), "选择周一上午开放时间");
                break;
            case R.id.monday_pm_time_tv:
                pickerIndex = 3;
                showTimePicker(false, false, mMondayPmTimeTv.getText().toString().trim(), "选择周一下午开放时间");
                break;
            case R.id.tuesday_am_time_tv:
                pickerIndex = 4;
                showTimePicker(false, true, mTuesdayAmTimeTv.getText().toString().trim(), "选择周二上午开放时间");
                break;
            case R.id.tuesday_pm_time_tv:
                pickerIndex = 5;
                showTimePicker(false, false, mTuesdayPmTimeTv.getText().toString().trim(), "选择周二下午开放时间");
                break;
            case R.id.wednesday_am_time_tv:
                pickerIndex = 6;
                showTimePicker(false, true, mWednesdayAmTimeTv.getText().toString().trim(), "选择周三上午开放时间");
                break;
            case R.id.wednesday_pm_time_tv:
                pickerIndex = 7;
                showTimePicker(false, false, mWednesdayPmTimeTv.getText().toString().trim(), "选择周三下午开放时间");
                break;
            case R.id.thursday_am_time_tv:
                pickerIndex = 8;
                showTimePicker(false, true, mThursdayAmTimeTv.getText().toString().trim(), "选择周四上午开放时间");
                break;
            case R.id.thursday_pm_time_tv:
                pickerIndex = 9;
                showTimePicker(false, false, mThursdayPmTimeTv.getText().toString().trim(), "选择周四下午开放时间");
                break;
            case R.id.friday_am_time_tv:
                pickerIndex = 10;
                showTimePicker(false, true, mFridayAmTimeTv.getText().toString().trim(), "选择周五上午开放时间");
                break;
            case R.id.friday_pm_time_tv:
                pickerIndex = 11;
                showTimePicker(false, false, mFridayPmTimeTv.getText().toString().trim(), "选择周五下午开放时间");
                break;
            case R.id.saturday_am_time_tv:
                pickerIndex = 12;
                showTimePicker(false, true, mSaturdayAmTimeTv.getText().toString().trim(), "选择周六上午开放时间");
                break;
            case R.id.saturday_pm_time_tv:
                pickerIndex = 13;
                showTimePicker(false, false, mSaturdayPmTimeTv.getText().toString().trim(), "选择周六下午开放时间");
                break;
            case R.id.sunday_am_time_tv:
                pickerIndex = 14;
                showTimePicker(false, true, mSundayAmTimeTv.getText().toString().trim(), "选择周日上午开放时间");
                break;
            case R.id.sunday_pm_time_tv:
                pickerIndex = 15;
                showTimePicker(false, false, mSundayPmTimeTv.getText().toString().trim(), "选择周日下午开放时间");
                break;
            case R.id.address_et:
                // Opens the address search screen. The chosen address comes back to receiveAddress
                // as an event, not as an activity result.
                SearchAddressActivity.launch(this);
                break;
        }
    }

    /**
     * Runs on the main thread for every posted SearchAddressBean while this activity is
     * registered, which is from initView until onDestroy. A null bean is ignored; any other bean
     * is passed on to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAddress(SearchAddressBean searchAddressBean) {
        if (searchAddressBean != null) {
            presenter.onAddressPicked(searchAddressBean);
        }
    }

    /**
     * Splits lastTime into start and end and opens the picker with them. Only text that splits
     * into exactly two parts is used.
     */
    private void showTimePicker(boolean isTimeShare, boolean isAm, String lastTime, String title) {
        String startTime;
        String endTime;
        // Example: "08:00 - 12:00" gives "08:00" and "12:00". The closed label, or text with no
        // '-' or more than one '-', gives "00:00" for both.
        if (lastTime.split("-").length == 2) {
            startTime = lastTime.split("-")[0].trim();
            endTime = lastTime.split("-")[1].trim();
        } else {
            startTime = "00:00";
            endTime = "00:00";
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this);
        // isAm and the title are passed so the dialog knows which half of the day it edits. The
        // listener is set before show().
        timePickerDialog.initDatas(isAm, startTime, endTime, title);
        timePickerDialog.setOnTimeChangeListener(timeChangeListener);
        timePickerDialog.show();
    }

    /**
     * Starts this screen from any Context with a plain Intent and no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LibrarySetOpenTimeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_open_time;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before updateTitle and loadLightSettings, so that
        // their callbacks reach this view.
        presenter = new LightSettingPresenter();
        presenter.attachView(this);
        presenter.updateTitle();
        presenter.loadLightSettings();
        // Registers for EventBus so receiveAddress gets address picks. The matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Toggles between today's time views and the close hints. Checked shows the close hints,
        // matching the closed sense of this checkbox.
        mTodayOpenStatusCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTodayAmTimeTv.setVisibility(View.GONE);
                    mTodayPmTimeTv.setVisibility(View.GONE);
                    mTodayAmCloseTv.setVisibility(View.VISIBLE);
                    mTodayPmCloseTv.setVisibility(View.VISIBLE);
                } else {
                    mTodayAmTimeTv.setVisibility(View.VISIBLE);
                    mTodayPmTimeTv.setVisibility(View.VISIBLE);
                    mTodayAmCloseTv.setVisibility(View.GONE);
                    mTodayPmCloseTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void showOptionDayAdd(LightOptionDayBean bean) {
        // Fills Wednesday. Both ranges are formatted with open_time_format from begin and end, and
        // the checkbox is set to the opposite of mIsClose.
        mWednesdayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mWednesdayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mWednesdayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayRange(String businessTime, String descAddress) {
        // Fills the address view with HTML built from the library_address string, the trimmed
        // business time and the address description.
        mAddressEt.setText(Html.fromHtml(getString(R.string.library_address, businessTime.trim(), descAddress)));
    }

    @Override
    public void showOptionDayReset() {
        // Switches the state layout to its content view.
        mMultiStateLayout.showContentView();
    }

    @Override
    public void clearOptionDays() {
        // Shows the loading dialog with the text "发送中...". showOptionDayEmpty dismisses it.
        showLoadingDialog("发送中...");
    }

    @Override
    public void onOptionDayStatusChanged(int messageResId) {
        // Shows the error state with a retry action that runs loadLightSettings again.
        mMultiStateLayout.showError();
        mMultiStateLayout.showRetryError(retryListener);
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.loadLightSettings();
        }
    };

    @Override
    public void onOptionDayCountChanged(int messageResId) {
        // Shows the message resource in a plain custom dialog. onViewClicked uses this for the
        // phone validation messages.
        showCustomDialog(getString(messageResId));
    }

    @Override
    public void onOptionDaySelected(int messageResId) {
        // The dialog cannot be cancelled by back or by tapping outside. Both buttons dismiss it,
        // and OK also reloads the settings from the presenter.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(messageResId));
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(false);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onClickOk() {
                customDialog.dismiss();
                presenter.loadLightSettings();
            }
        });
    }

    @Override
    public void showOptionDayError(String errorMsg) {
        // Puts the text into the house number field and moves the cursor to the end.
        mHouseNumEt.setText(errorMsg);
        //设置EditText光标位置在最后面
        mHouseNumEt.setSelection(errorMsg.length());
    }

    @Override
    public void showOptionDayChoice(LightOptionDayBean bean) {
        // Fills Friday's ranges and sets its checkbox to the opposite of mIsClose.
        mFridayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mFridayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mFridayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayConfirm() {
        // Dialog that cannot be cancelled and shows the fixed text "操作超时！". OK dismisses it and
        // closes this screen; cancel only dismisses it.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, "操作超时！");
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(false);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onClickOk() {
                customDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showOptionDayEdit(LightOptionDayBean bean) {
        // Fills Thursday's ranges and sets its checkbox to the opposite of mIsClose.
        mThursdayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mThursdayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mThursdayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void onOptionDayItemChanged(int messageResId) {
        // Dialog that cannot be cancelled and shows the message resource. OK opens LoginActivity
        // and then finishes this screen.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(messageResId));
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(false);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onClickOk() {
                customDialog.dismiss();
                LoginActivity.launch(LibrarySetOpenTimeActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showOptionDayTip(String phoneNum) {
        // Fills the phone field and moves the cursor to the end of the number.
        mPhoneEt.setText(phoneNum);
        mPhoneEt.setSelection(phoneNum.length());
    }

    @Override
    public void showOptionDayCheck(LightOptionDayBean bean) {
        // Fills Monday's ranges and sets its checkbox to the opposite of mIsClose.
        mMondayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mMondayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mMondayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayRemove(LightOptionDayBean bean) {
        // Fills today. Unlike the weekday callbacks, it sets visibility directly from mIsClose and
        // then sets the checkbox to mIsClose without negation, because today's checkbox means
        // closed.
        mTodayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mTodayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        if (bean.mIsClose) {
            mTodayAmTimeTv.setVisibility(View.GONE);
            mTodayPmTimeTv.setVisibility(View.GONE);
            mTodayAmCloseTv.setVisibility(View.VISIBLE);
            mTodayPmCloseTv.setVisibility(View.VISIBLE);
        } else {
            mTodayAmTimeTv.setVisibility(View.VISIBLE);
            mTodayPmTimeTv.setVisibility(View.VISIBLE);
            mTodayAmCloseTv.setVisibility(View.GONE);
            mTodayPmCloseTv.setVisibility(View.GONE);
        }
        // If the checkbox state changes here, the initData listener applies the same visibility
        // again, so the two stay consistent.
        mTodayOpenStatusCb.setChecked(bean.mIsClose);
    }

    @Override
    public void showOptionDayDelete(LightOptionDayBean bean) {
        // Fills Sunday's ranges and sets its checkbox to the opposite of mIsClose.
        mSundayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mSundayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mSundayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayUpdate(LightOptionDayBean bean) {
        // Fills Saturday's ranges and sets its checkbox to the opposite of mIsClose.
        mSaturdayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mSaturdayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mSaturdayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayDetail(LightOptionDayBean bean) {
        // Fills Tuesday's ranges and sets its checkbox to the opposite of mIsClose.
        mTuesdayAmTimeTv.setText(getString(R.string.open_time_format,bean.mAm.mBegin,bean.mAm.mEnd));
        mTuesdayPmTimeTv.setText(getString(R.string.open_time_format,bean.mPm.mBegin,bean.mPm.mEnd));
        mTuesdayOpenStatusCb.setChecked(!bean.mIsClose);
    }

    @Override
    public void showOptionDayEmpty() {
        // Closes the loading dialog opened by clearOptionDays.
        dismissLoadingDialog();
    }

    @Override
    public void hideOptionDayLoading() {
        // Shows the progress state of the multi-state layout.
        mMultiStateLayout.showProgress();
    }

    @Override
    protected void onDestroy() {
        // After the base class teardown, the presenter is detached and EventBus is unregistered,
        // so neither callbacks nor address events reach this destroyed activity.
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
