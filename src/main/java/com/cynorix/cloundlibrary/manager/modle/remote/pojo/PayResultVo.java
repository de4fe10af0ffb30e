/*
 * Maps a payment-result reply: status at the top and, under data, a boolean value with an
 * errorCode.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayResultVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("value")
        public boolean value;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }
}
