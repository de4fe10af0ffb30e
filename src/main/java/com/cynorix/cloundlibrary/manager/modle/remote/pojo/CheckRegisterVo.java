/*
 * Gson shape of a registration check response: status beside data holding a readerId string,
 * errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckRegisterVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * Read as text even if the server sends a number; null when absent.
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
