/*
 * Parses an entrance check reply: status plus data holding a check string, errorCode and a
 * readerId.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntranceGuardVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("check")
        public String check;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * A primitive long, so a missing readerId reads as 0 rather than null.
         */
        @Expose
        @SerializedName("readerId")
        public long readerId;
    }
}
