/*
 * Reads a login reply: a top-level status plus data holding an errorCode and a string value, the
 * only payload this reply carries.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {

        @Expose
        @SerializedName("value")
        public String value;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }
}
