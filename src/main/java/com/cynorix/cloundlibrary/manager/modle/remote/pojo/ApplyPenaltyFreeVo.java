/*
 * Has the same shape as BaseResponseResultVo: a top-level int status and a nested ResponseData
 * with errorCode and message, filled by Gson from the matching keys.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplyPenaltyFreeVo {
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
        @SerializedName("message")
        public String message;
    }
}
