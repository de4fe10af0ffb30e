/*
 * Reads a light settings reply for one library: data holds location, contact and audit fields plus
 * lightOptionJson, a nested schedule. That schedule is a LightOption with a today entry and a Week
 * of seven named days. Each day is a DayTime with am and pm Time ranges and an isCloseLibrary
 * flag, and Time keeps begin and end as strings.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LightSelectVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("houseNumber")
        public String houseNumber;

        @Expose
        @SerializedName("libraryCode")
        public String libraryCode;

        @Expose
        @SerializedName("address")
        public String address;

        @Expose
        @SerializedName("latitude")
        public double latitude;

        @Expose
        @SerializedName("longitude")
        public double longitude;

        @Expose
        @SerializedName("phone")
        public String phone;

        /**
         * Despite the key name, this is read as a nested object, so the reply must send an object
         * here; a JSON string in this position fails to parse.
         */
        @Expose
        @SerializedName("lightOptionJson")
        public LightOption lightOptionJson;

        /**
         * currentTime is a long, while createTime and updateTime below are strings, so the two
         * kinds of time cannot be compared without a conversion.
         */
        @Expose
        @SerializedName("currentTime")
        public long currentTime;

        /**
         * createBy is an int but updateBy is a String, so code comparing the two needs a
         * conversion.
         */
        @Expose
        @SerializedName("createBy")
        public int createBy;

        @Expose
        @SerializedName("createTime")
        public String createTime;

        @Expose
        @SerializedName("updateTime")
        public String updateTime;

        @Expose
        @SerializedName("updateBy")
        public String updateBy;

        @Expose
        @SerializedName("adressStatus")
        public String adressStatus;

    }

    public class LightOption {

        @Expose
        @SerializedName("today")
        public DayTime today;

        @Expose
        @SerializedName("week")
        public Week week;

    }

    public class Week {

        @Expose
        @SerializedName("monday")
        public DayTime monday;

        @Expose
        @SerializedName("tuesday")
        public DayTime tuesday;

        @Expose
        @SerializedName("wednesday")
        public DayTime wednesday;

        @Expose
        @SerializedName("thursday")
        public DayTime thursday;

        @Expose
        @SerializedName("friday")
        public DayTime friday;

        @Expose
        @SerializedName("saturday")
        public DayTime saturday;

        @Expose
        @SerializedName("sunday")
        public DayTime sunday;

    }

    public class DayTime {
        @Expose
        @SerializedName("am")
        public Time am;

        @Expose
        @SerializedName("pm")
        public Time pm;

        /**
         * This is an int, not a boolean, so a number is expected here; the shown code gives no
         * meaning to particular values.
         */
        @Expose
        @SerializedName("isCloseLibrary")
        public int isCloseLibrary;
    }

    public class Time {
        @Expose
        @SerializedName("begin")
        public String begin;

        @Expose
        @SerializedName("end")
        public String end;
    }
}
