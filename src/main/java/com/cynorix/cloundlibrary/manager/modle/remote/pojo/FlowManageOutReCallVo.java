/*
 * Parsed reply to recalling an outgoing circulation order; status sits at the top level, while
 * errorCode and message sit inside data, which stays null when the reply carries no data key.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 流通管理 撤回流通单
 */
public class FlowManageOutReCallVo {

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
