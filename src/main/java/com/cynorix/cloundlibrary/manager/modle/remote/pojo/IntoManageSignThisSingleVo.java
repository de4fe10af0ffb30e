/*
 * Parsed reply to marking an order as received into storage: status at the top and an error code
 * with message inside data.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 标记此单为已入库
 */
public class IntoManageSignThisSingleVo {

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
        @SerializedName("message")
        public String message;

    }
}
