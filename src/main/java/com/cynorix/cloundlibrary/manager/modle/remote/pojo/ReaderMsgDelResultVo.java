/*
 * Maps the reply to deleting a reader message: status at the top, and under data a message with an
 * errorCode.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderMsgDelResultVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("message")
        public String message;
        /**
         * Stays 0 when the reply has no errorCode key.
         */
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }
}
