/*
 * Gson model for library opening times: a date, week values, and separate week and day time spans,
 * each split into morning and afternoon begin and end strings.
 */
package com.cynorix.cloundlibrary.manager.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LightLibraryOpenTimeInfo {

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("week")
    public Integer[] week;

    @Expose
    @SerializedName("weekTime")
    public LibraryDateTime weekTime;

    @Expose
    @SerializedName("dayTime")
    public LibraryDateTime dayTime;


    public class LibraryDateTime {

        @Expose
        @SerializedName("date")
        public String date;

        @Expose
        @SerializedName("am")
        public TimeArea am;

        @Expose
        @SerializedName("pm")
        public TimeArea pm;
    }

    public class TimeArea {
        @Expose
        @SerializedName("begin")
        public String begin;

        @Expose
        @SerializedName("end")
        public String end;
    }

}
