/*
 * Maps a password-change reply: status at the top, and under data an errorCode with a message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderPwdModifyVo {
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
         * Stays null when the reply carries no message key.
         */
        @Expose
        @SerializedName("message")
        public String message;
    }
}
