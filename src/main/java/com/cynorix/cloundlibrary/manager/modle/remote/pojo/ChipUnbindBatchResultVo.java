/*
 * Receives a batch unbind reply: status plus a data object with only errorCode and message, and no
 * per-item results.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChipUnbindBatchResultVo {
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
