/*
 * Parsed reply to deleting a circulation book record: a top-level status and a nested block with
 * an error code and message; absent numeric keys stay 0 rather than null.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 流通管理 删除流通图书信息
 */
public class FlowManageDeleteBookVo {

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
