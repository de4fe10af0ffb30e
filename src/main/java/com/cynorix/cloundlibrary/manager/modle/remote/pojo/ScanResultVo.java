/*
 * Gson model of a scan reply whose ResponseData holds a code, a success flag, a title and content,
 * next to errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanResultVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * code and errorCode are separate keys; success is its own boolean and is not derived from
         * either.
         */
        @Expose
        @SerializedName("code")
        public int code;

        @Expose
        @SerializedName("success")
        public boolean success;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
