/*
 * Parsed reply to deleting a circulation order: status at the top, error code and message inside
 * data, and data itself stays null if the reply has no data key.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 流通管理 删除流通单据
 */
public class FlowManageDeleteSingleVo {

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
