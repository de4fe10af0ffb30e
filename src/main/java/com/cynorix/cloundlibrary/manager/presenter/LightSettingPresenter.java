/*
 * Presenter for a library's opening-hours setting screen. It loads the saved schedule, address,
 * coordinates and contact phone through DataManager and hands each day to the view. It saves an
 * edited schedule back as nested JSON, sending an MD5 hash of the password alongside it.
 * loadLightSettings stores the record id, address and coordinates in fields that saveLightSettings
 * later reads to decide which keys to send, so a save after a successful load carries that id.
 * onAddressPicked overwrites the same fields and marks the coordinates as newly chosen. Network
 * calls run on the io scheduler and report to the view on the Android main thread, and a
 * successful load also starts a 600-second countdown that signals the view when it ends.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.LightOptionBean;
import com.cynorix.cloundlibrary.manager.bean.LightOptionDayBean;
import com.cynorix.cloundlibrary.manager.bean.SearchAddressBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.LightOptionDayView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LightSelectVo;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Bound to a LightOptionDayView through BasePresenter's view field; every validation message and
 * network result is delivered through that view, mostly as string resource ids.
 */
public class LightSettingPresenter extends BasePresenter<LightOptionDayView> implements Presenter {

    /**
     * Library address last loaded from the server or picked by the user; sent as "address" on save
     * only when non-empty.
     */
    private String address;
    /**
     * Record id taken from a successful load; until then it is null and the save request carries
     * no "id" key.
     */
    private String lightId;
    /**
     * Latitude from the load or the picked address; a save sends it only together with longitude
     * and only when both are non-zero.
     */
    private double latitude;
    /**
     * Paired with latitude; for example latitude 30.5 with longitude 0 makes the save send neither
     * value.
     */
    private double longitude;
    // 是否更改选择地址
    private boolean validLngLat = false;

    /**
     * Validates the password and phone, builds the schedule JSON from optionBean, wraps it with
     * the stored id, coordinates and address, and sends it with the MD5 of the password. A
     * validation failure returns before the view is cleared or any request is made.
     */
    public void saveLightSettings(final String password, final String phone,
                                  final LightOptionBean optionBean, final String detailAddress) {

        // Checks run in this order and stop at the first failure, so an empty password is reported
        // even when the phone is also bad; each message goes through onOptionDayCountChanged as a
        // string resource id.
        if (TextUtils.isEmpty(password)) {
            view.onOptionDayCountChanged(R.string.password_cannot_be_empty);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            view.onOptionDayCountChanged(R.string.phone_number_cannot_empty);
            return;
        }

        // The format check only runs after the emptiness check, so an empty phone gets its own
        // message rather than phone_number_error.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            view.onOptionDayCountChanged(R.string.phone_number_error);
            return;
        }

        // Schedule shape: "today" plus a "week" object keyed monday to sunday, each day holding
        // "am" and "pm" objects with "begin" and "end", and "isCloseLibrary" as 1 when closed and
        // 0 otherwise. Every day is read from optionBean, so all eight day beans and their am and
        // pm parts must be set.
        JSONObject optionJson = new JSONObject();
        try {
            JSONObject today = new JSONObject();
            JSONObject todayAm = new JSONObject();
            todayAm.put("begin", optionBean.mToday.mAm.mBegin);
            todayAm.put("end", optionBean.mToday.mAm.mEnd);
            today.put("am", todayAm);
            JSONObject todayPm = new JSONObject();
            todayPm.put("begin", optionBean.mToday.mPm.mBegin);
            todayPm.put("end", optionBean.mToday.mPm.mEnd);
            today.put("pm", todayPm);
            // Booleans become integers here; loadLightSettings reads the same field back as closed
            // only when it equals 1.
            today.put("isCloseLibrary", optionBean.mToday.mIsClose ? 1 : 0);

            JSONObject week = new JSONObject();
            JSONObject monday = new JSONObject();
            JSONObject mondayAm = new JSONObject();
            mondayAm.put("begin", optionBean.mMonday.mAm.mBegin);
            mondayAm.put("end", optionBean.mMonday.mAm.mEnd);
            monday.put("am", mondayAm);
            JSONObject mondayPm = new JSONObject();
            mondayPm.put("begin", optionBean.mMonday.mPm.mBegin);
            mondayPm.put("end", optionBean.mMonday.mPm.mEnd);
            monday.put("pm", mondayPm);
            monday.put("isCloseLibrary", optionBean.mMonday.mIsClose ? 1 : 0);
            week.put("monday", monday);

            JSONObject tuesday = new JSONObject();
            JSONObject tuesdayAm = new JSONObject();
            tuesdayAm.put("begin", optionBean.mTuesday.mAm.mBegin);
            tuesdayAm.put("end", optionBean.mTuesday.mAm.mEnd);
            tuesday.put("am", tuesdayAm);
            JSONObject tuesdayPm = new JSONObject();
            tuesdayPm.put("begin", optionBean.mTuesday.mPm.mBegin);
            tuesdayPm.put("end", optionBean.mTuesday.mPm.mEnd);
            tuesday.put("pm", tuesdayPm);
            tuesday.put("isCloseLibrary", optionBean.mTuesday.mIsClose ? 1 : 0);
            week.put("tuesday", tuesday);

            JSONObject wednesday = new JSONObject();
            JSONObject wednesdayAm = new JSONObject();
            wednesdayAm.put("begin", optionBean.mWednesday.mAm.mBegin);
            wednesdayAm.put("end", optionBean.mWednesday.mAm.mEnd);
            wednesday.put("am", wednesdayAm);
            JSONObject wednesdayPm = new JSONObject();
            wednesdayPm.put("begin", optionBean.mWednesday.mPm.mBegin);
            wednesdayPm.put("end", optionBean.mWednesday.mPm.mEnd);
            wednesday.put("pm", wednesdayPm);
            wednesday.put("isCloseLibrary", optionBean.mWednesday.mIsClose ? 1 : 0);
            week.put("wednesday", wednesday);

            JSONObject thursday = new JSONObject();
            JSONObject thursdayAm = new JSONObject();
            thursdayAm.put("begin", optionBean.mThursday.mAm.mBegin);
            thursdayAm.put("end", optionBean.mThursday.mAm.mEnd);
            thursday.put("am", thursdayAm);
            JSONObject thursdayPm = new JSONObject();
            thursdayPm.put("begin", optionBean.mThursday.mPm.mBegin);
            thursdayPm.put("end", optionBean.mThursday.mPm.mEnd);
            thursday.put("pm", thursdayPm);
            thursday.put("isCloseLibrary", optionBean.mThursday.mIsClose ? 1 : 0);
            week.put("thursday", thursday);

            JSONObject friday = new JSONObject();
            JSONObject fridayAm = new JSONObject();
            fridayAm.put("begin", optionBean.mFriday.mAm.mBegin);
            fridayAm.put("end", optionBean.mFriday.mAm.mEnd);
            friday.put("am", fridayAm);
            JSONObject fridayPm = new JSONObject();
            fridayPm.put("begin", optionBean.mFriday.mPm.mBegin);
            fridayPm.put("end", optionBean.mFriday.mPm.mEnd);
            friday.put("pm", fridayPm);
            friday.put("isCloseLibrary", optionBean.mFriday.mIsClose ? 1 : 0);
            week.put("friday", friday);

            JSONObject saturday = new JSONObject();
            JSONObject saturdayAm = new JSONObject();
            saturdayAm.put("begin", optionBean.mSaturday.mAm.mBegin);
            saturdayAm.put("end", optionBean.mSaturday.mAm.mEnd);
            saturday.put("am", saturdayAm);
            JSONObject saturdayPm = new JSONObject();
            saturdayPm.put("begin", optionBean.mSaturday.mPm.mBegin);
            saturdayPm.put("end", optionBean.mSaturday.mPm.mEnd);
            saturday.put("pm", saturdayPm);
            saturday.put("isCloseLibrary", optionBean.mSaturday.mIsClose ? 1 : 0);
            week.put("saturday", saturday);

            JSONObject sunday = new JSONObject();
            JSONObject sundayAm = new JSONObject();
            sundayAm.put("begin", optionBean.mSunday.mAm.mBegin);
            sundayAm.put("end", optionBean.mSunday.mAm.mEnd);
            sunday.put("am", sundayAm);
            JSONObject sundayPm = new JSONObject();
            sundayPm.put("begin", optionBean.mSunday.mPm.mBegin);
            sundayPm.put("end", optionBean.mSunday.mPm.mEnd);
            sunday.put("pm", sundayPm);
            sunday.put("isCloseLibrary", optionBean.mSunday.mIsClose ? 1 : 0);
            week.put("sunday", sunday);

            // today and week are attached only after every day is built, so a JSONException
            // anywhere above skips these puts and leaves optionJson with neither key.
            optionJson.put("today", today);
            optionJson.put("week", week);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent only after loadLightSettings has stored a non-empty one.
            if (lightId != null && !TextUtils.isEmpty(lightId)) {
                jsonObject.put("id", lightId);
            }
            // Coordinates are sent as a pair only if both are non-zero; a load response with
            // latitude 0 omits both from the next save.
            if (latitude != 0 && longitude != 0) {
                jsonObject.put("latitude", latitude); // 纬度
                jsonObject.put("longitude", longitude); // 经度
            }
            if (address != null && !TextUtils.isEmpty(address)) {
                jsonObject.put("address", address); // 图书馆地址
            }
            // houseNumber comes from the caller's detailAddress rather than a field, so it is
            // omitted whenever the caller passes null or an empty string.
            if (!TextUtils.isEmpty(detailAddress)) {
                jsonObject.put("houseNumber", detailAddress); // 图书馆详细地址
            }
            jsonObject.put("lightOptionJson", optionJson); // 开放时间
            jsonObject.put("phone", phone); // 手机号码
            // The flag turns true only in onAddressPicked and nothing in this class clears it, so
            // every later save through this presenter sends isValidLngLat 1.
            if (validLngLat) {
                jsonObject.put("isValidLngLat", 1);
            }
        } catch (Exception e) {
            view.onOptionDayCountChanged(R.string.network_fault);
        }

        // The view is cleared before the request is subscribed, and both result paths below call
        // showOptionDayEmpty when the request ends.
        view.clearOptionDays();
        // The password is hashed with Md5Utils.md5 and passed apart from jsonObject. Work is
        // subscribed on the io scheduler and observed on the main thread so view methods run on
        // the UI thread; the subscription is registered through addSubscription.
        addSubscription(DataManager.getInstance().saveLightSetting(Md5Utils.md5(password), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // view is re-checked because this callback runs after saveLightSettings
                        // has returned.
                        if (view != null) {
                            view.showOptionDayEmpty();
                            // ApiException codes choose the message: 1003 and 3103 both map to
                            // psw_error, 3001 and 3002 to their own resources, 1005 and 1006 go
                            // through onOptionDayItemChanged instead of onOptionDayCountChanged,
                            // and any other code gives setup_failed. Any other error type shows
                            // network_fault.
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getCode()) {
                                    case 1003:
                                    case 3103:
                                        view.onOptionDayCountChanged(R.string.psw_error);
                                        break;
                                    case 3001:
                                        view.onOptionDayCountChanged(R.string.error_code_3001);
                                        break;
                                    case 3002:
                                        view.onOptionDayCountChanged(R.string.error_code_3002);
                                        break;
                                    case 1005:
                                        view.onOptionDayItemChanged(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onOptionDayItemChanged(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.onOptionDayCountChanged(R.string.setup_failed);
                                        break;
                                }
                            } else {
                                view.onOptionDayCountChanged(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean bo) {
                        if (view != null) {
                            view.showOptionDayEmpty();
                            // A true result is reported through onOptionDaySelected, while false
                            // is reported through onOptionDayCountChanged with setup_failed.
                            if (bo) {
                                view.onOptionDaySelected(R.string.set_the_success);
                            } else {
                                view.onOptionDayCountChanged(R.string.setup_failed);
                            }
                        }
                    }
                }));
    }

    /**
     * Chooses the screen title from the cached library level: the default "开放设置" switches to
     * "点亮设置" only when the level exactly equals one of the two listed strings. With no cached
     * library info the default is kept.
     */
    public void updateTitle() {
        String title = "开放设置";

        LibraryInfo libraryInfo = DataManager.getInstance().getLibraryInfo();
        if (libraryInfo != null) {
            String level = libraryInfo.mLibraryLev;
            if (!TextUtils.isEmpty(level) && (level.equals("社区书屋") || level.equals("农家书屋"))) {
                title = "点亮设置";
            }
        }

        view.setTitle(title);
    }

    /**
     * Hides the loading indicator, then fetches the setting for the cached library's hall code. If
     * getLibraryInfo returns null nothing is requested, and the view receives only
     * hideOptionDayLoading.
     */
    public void loadLightSettings() {
        if (view != null) {
            view.hideOptionDayLoading();
        }

        LibraryInfo mLibraryInfo = DataManager.getInstance().getLibraryInfo();
        if (mLibraryInfo != null) {
            addSubscription(DataManager.getInstance().getLightSetting(mLibraryInfo.mHallCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LightSelectVo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                // Both outcomes call showOptionDayReset first; a failed request
                                // then reports network_fault through onOptionDayStatusChanged.
                                view.showOptionDayReset();
                                view.onOptionDayStatusChanged(R.string.network_fault);
                            }
                        }

                        @Override
                        public void onNext(LightSelectVo lightSelectVo) {
                            if (view != null) {
                                view.showOptionDayReset();
                                // Only status 200 counts as success; a 200 with null data does
                                // nothing beyond the reset.
                                if (lightSelectVo.status == 200) {
                                    if (lightSelectVo.data != null) {
                                        // Storing the id lets a later saveLightSettings include
                                        // it.
                                        lightId = lightSelectVo.data.id;
                                        if (!TextUtils.isEmpty(lightSelectVo.data.phone)) {
                                            view.showOptionDayTip(lightSelectVo.data.phone);
                                        }
                                        // The countdown starts on each successful load with data,
                                        // before the schedule is shown, so repeated loads each add
                                        // another countdown subscription.
                                        startCountdown();

                                        // Each day goes to its own view method in fixed order:
                                        // today to showOptionDayRemove, Monday to Check, Tuesday
                                        // to Detail, Wednesday to Add, Thursday to Edit, Friday to
                                        // Choice, Saturday to Update, Sunday to Delete. The nested
                                        // today and week objects and each day inside are read
                                        // directly, so all must be present whenever
                                        // lightOptionJson is.
                                        if (lightSelectVo.data.lightOptionJson != null) {
                                            LightOptionDayBean todayBean = new LightOptionDayBean();
                                            todayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.today.am.begin;
                                            todayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.today.am.end;
                                            todayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.today.pm.begin;
                                            todayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.today.pm.end;
                                            // Only isCloseLibrary equal to 1 marks the day closed;
                                            // 0 or any other value, for example 2, reads as open.
                                            todayBean.mIsClose = lightSelectVo.data.lightOptionJson.today.isCloseLibrary == 1;
                                            view.showOptionDayRemove(todayBean);

                                            LightOptionDayBean mondayBean = new LightOptionDayBean();
                                            mondayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.monday.am.begin;
                                            mondayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.monday.am.end;
                                            mondayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.monday.pm.begin;
                                            mondayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.monday.pm.end;
                                            mondayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.monday.isCloseLibrary == 1;
                                            view.showOptionDayCheck(mondayBean);

                                            LightOptionDayBean tuesdayBean = new LightOptionDayBean();
                                            tuesdayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.tuesday.am.begin;
                                            tuesdayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.tuesday.am.end;
                                            tuesdayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.tuesday.pm.begin;
                                            tuesdayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.tuesday.pm.end;
                                            tuesdayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.tuesday.isCloseLibrary == 1;
                                            view.showOptionDayDetail(tuesdayBean);

                                            LightOptionDayBean wednesdayBean = new LightOptionDayBean();
                                            wednesdayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.wednesday.am.begin;
                                            wednesdayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.wednesday.am.end;
                                            wednesdayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.wednesday.pm.begin;
                                            wednesdayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.wednesday.pm.end;
                                            wednesdayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.wednesday.isCloseLibrary == 1;
                                            view.showOptionDayAdd(wednesdayBean);

                                            LightOptionDayBean thursdayBean = new LightOptionDayBean();
                                            thursdayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.thursday.am.begin;
                                            thursdayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.thursday.am.end;
                                            thursdayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.thursday.pm.begin;
                                            thursdayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.thursday.pm.end;
                                            thursdayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.thursday.isCloseLibrary == 1;
                                            view.showOptionDayEdit(thursdayBean);

                                            LightOptionDayBean fridayBean = new LightOptionDayBean();
                                            fridayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.friday.am.begin;
                                            fridayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.friday.am.end;
                                            fridayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.friday.pm.begin;
                                            fridayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.friday.pm.end;
                                            fridayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.friday.isCloseLibrary == 1;
                                            view.showOptionDayChoice(fridayBean);

                                            LightOptionDayBean saturdayBean = new LightOptionDayBean();
                                            saturdayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.saturday.am.begin;
                                            saturdayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.saturday.am.end;
                                            saturdayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.saturday.pm.begin;
                                            saturdayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.saturday.pm.end;
                                            saturdayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.saturday.isCloseLibrary == 1;
                                            view.showOptionDayUpdate(saturdayBean);

                                            LightOptionDayBean sundayBean = new LightOptionDayBean();
                                            sundayBean.mAm.mBegin = lightSelectVo.data.lightOptionJson.week.sunday.am.begin;
                                            sundayBean.mAm.mEnd = lightSelectVo.data.lightOptionJson.week.sunday.am.end;
                                            sundayBean.mPm.mBegin = lightSelectVo.data.lightOptionJson.week.sunday.pm.begin;
                                            sundayBean.mPm.mEnd = lightSelectVo.data.lightOptionJson.week.sunday.pm.end;
                                            sundayBean.mIsClose = lightSelectVo.data.lightOptionJson.week.sunday.isCloseLibrary == 1;
                                            view.showOptionDayDelete(sundayBean);
                                        }

                                        // The address is stored only when non-empty, so an empty
                                        // server address keeps the previous field value, such as
                                        // one from onAddressPicked. adressStatus from the server
                                        // is passed as the status label.
                                        if (lightSelectVo.data.address != null && !TextUtils.isEmpty(lightSelectVo.data.address)) {
                                            address = lightSelectVo.data.address;
                                            view.showOptionDayRange(lightSelectVo.data.address, lightSelectVo.data.adressStatus);
                                        }
                                        if (lightSelectVo.data.houseNumber != null && !TextUtils.isEmpty(lightSelectVo.data.houseNumber)) {
                                            // houseNumber is only displayed, not kept in a field,
                                            // so a save depends on the caller passing it back as
                                            // detailAddress.
                                            view.showOptionDayError(lightSelectVo.data.houseNumber);
                                        }
                                        // Coordinates are overwritten whenever data is present,
                                        // replacing any picked earlier, while validLngLat keeps
                                        // whatever value it had.
                                        latitude = lightSelectVo.data.latitude;
                                        longitude = lightSelectVo.data.longitude;
                                    }
                                } else {
                                    // errorCode stays -1 when data is null, which falls through to
                                    // error_code_500.
                                    int errorCode = -1;
                                    if (lightSelectVo.data != null) {
                                        errorCode = lightSelectVo.data.errorCode;
                                    }
                                    // 1005 and 1006 use onOptionDayItemChanged, matching the same
                                    // codes in the save path.
                                    if (errorCode == 1005) {
                                        view.onOptionDayItemChanged(R.string.kicked_offline);
                                    } else if (errorCode == 1006) {
                                        view.onOptionDayItemChanged(R.string.operate_timeout);
                                    } else {
                                        view.onOptionDayCountChanged(R.string.error_code_500);
                                    }
                                }
                            }
                        }
                    }));
        }
    }

    // 600 秒倒计时，结束后通知界面
    private void startCountdown() {
        // interval emits 0, 1, 2 and so on each second, starting immediately, on RxJava's
        // computation scheduler; take(601) keeps ticks 0 through 600, so completion arrives about
        // 600 seconds after the start, right after the last tick.
        addSubscription(Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(601)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Turns the tick into remaining seconds: tick 0 gives 600 and tick 600
                        // gives 0. onNext ignores these values, so only completion has an effect.
                        return 600 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {
                        // view is checked because completion arrives long after the countdown
                        // started; showOptionDayConfirm is the only signal this countdown sends.
                        if (view != null) {
                            view.showOptionDayConfirm();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                }));
    }

    // 选择了新的地址
    public void onAddressPicked(SearchAddressBean searchAddressBean) {
        // The flag is set first, so the next save sends isValidLngLat 1 even if the picked address
        // turns out empty.
        validLngLat = true;
        // The fields are replaced whether or not the address is empty; a later loadLightSettings
        // overwrites the coordinates again.
        latitude = searchAddressBean.mLatitude;
        longitude = searchAddressBean.mLongitude;
        address = searchAddressBean.mAddressLocation;
        // The view shows the new address with the label "未审核" in place of a server adressStatus;
        // an empty address updates the fields without touching the view.
        if (view != null && !TextUtils.isEmpty(address)) {
            view.showOptionDayRange(address, "未审核");
        }
    }

}
