/*
 * Maps a refund-info reply: status at the top and, under data, an errorCode, a limit flag with its
 * message, a maximum amount and an available balance.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundInfoVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Defaults to false when absent; limitMessage is then null unless the reply supplies it.
         */
        @Expose
        @SerializedName("isLimit")
        public boolean isLimit;
        /**
         * This amount and availableBalance are doubles, so a missing key leaves 0.0.
         */
        @Expose
        @SerializedName("maxAmount")
        public double maxAmount;
        @Expose
        @SerializedName("availableBalance")
        public double availableBalance;
        @Expose
        @SerializedName("limitMessage")
        public String limitMessage;
    }
}
