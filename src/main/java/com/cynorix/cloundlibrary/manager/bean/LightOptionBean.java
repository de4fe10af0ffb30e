/*
 * Groups eight per-day settings objects, one named for today and one for each weekday; every field
 * starts null until assigned.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class LightOptionBean {

    public LightOptionDayBean mToday;
    public LightOptionDayBean mMonday;
    public LightOptionDayBean mTuesday;
    public LightOptionDayBean mWednesday;
    public LightOptionDayBean mThursday;
    public LightOptionDayBean mFriday;
    public LightOptionDayBean mSaturday;
    public LightOptionDayBean mSunday;

}
