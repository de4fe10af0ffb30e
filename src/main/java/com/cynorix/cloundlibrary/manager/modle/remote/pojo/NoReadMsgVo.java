/*
 * Reads a reply whose data holds an int value and an errorCode under a top-level status. The value
 * is 0 when its key is absent.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoReadMsgVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("value")
        public int value;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

    }
}
