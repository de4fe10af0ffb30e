/*
 * Parsed reply to adding a new circulation book: a top-level status plus a data block with an
 * error code, a string value and a message, each filled from the JSON key named in its annotation.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlowManageAddNewBookInfoVo {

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

        @Expose
        @SerializedName("value")
        public String value;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
