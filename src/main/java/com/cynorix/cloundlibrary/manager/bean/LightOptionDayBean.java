/*
 * Holds a closed flag plus two begin/end string pairs, mAm and mPm, which are created with each
 * instance.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class LightOptionDayBean {
   public boolean mIsClose;


    public TimeArea mAm = new TimeArea();
    public TimeArea mPm = new TimeArea();
   public class TimeArea {
        public String mBegin;
        public String mEnd;
    }



}
