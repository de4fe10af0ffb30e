/*
 * Maps a Gson reply whose data carries an int errorCode and two strings, orderNum and payParam,
 * each bound to its JSON key by @SerializedName.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliPayInfoVo {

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
        @SerializedName("orderNum")
        public String orderNum;

        /**
         * Kept as an unparsed String; an absent key leaves it null.
         */
        @Expose
        @SerializedName("payParam")
        public String payParam;

    }

}
