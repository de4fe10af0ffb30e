/*
 * Maps {"status":…,"data":{"errorCode":…,"message":…}}; both int fields default to 0 when absent,
 * so a 0 cannot tell a missing key from a sent zero.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponseResultVo {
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
