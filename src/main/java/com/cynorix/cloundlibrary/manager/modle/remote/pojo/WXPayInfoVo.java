/*
 * Gson model of a payment order reply: status, then a ResponseData with the fields appid,
 * partnerid, prepayid, packageName, noncestr, timestamp and sign, an orderNum, and errorCode and
 * message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WXPayInfoVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("appid")
        public String appid;

        @Expose
        @SerializedName("partnerid")
        public String partnerid;

        @Expose
        @SerializedName("prepayid")
        public String prepayid;

        @Expose
        @SerializedName("packageName")
        public String packageName;

        @Expose
        @SerializedName("noncestr")
        public String noncestr;

        /**
         * timestamp is a String, not a number, so its text is kept exactly as sent and is not
         * parsed.
         */
        @Expose
        @SerializedName("timestamp")
        public String timestamp;

        @Expose
        @SerializedName("sign")
        public String sign;

        @Expose
        @SerializedName("orderNum")
        public String orderNum;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
