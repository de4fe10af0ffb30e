/*
 * Maps the reply to a fine payment: status at the top, and under data an errorCode plus an
 * errorData object carrying one index.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFineVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("errorData")
        public ErrorData errorData;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }

    /**
     * Reached only through ResponseData.errorData, which stays null when the reply has no
     * errorData key, so check it before reading index.
     */
    public class ErrorData {
        @Expose
        @SerializedName("index")
        public int index;
    }
}
