/*
 * Maps a registration reply: status at the top and, under data, the new readerId with an errorCode
 * and a message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        /**
         * Kept as a string even when the JSON sends a number.
         */
        @Expose
        @SerializedName("readerId")
        public String readerId;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
