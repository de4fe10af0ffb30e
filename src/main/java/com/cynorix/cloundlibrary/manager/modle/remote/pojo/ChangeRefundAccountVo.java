/*
 * Reads a reply of status plus data, where data holds errorCode and errorData; errorData is kept
 * as a raw string and not parsed.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeRefundAccountVo {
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
        @SerializedName("errorData")
        public String errorData;
    }
}
