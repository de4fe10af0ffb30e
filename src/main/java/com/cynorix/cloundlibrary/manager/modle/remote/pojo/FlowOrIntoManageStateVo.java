/*
 * Parsed reply listing the processing states a circulation order can take; each entry in data.list
 * is a FlowOrIntoStateVo name and value pair, and the list is null when the reply omits it.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 获取馆藏流通处理状态
 */
public class FlowOrIntoManageStateVo {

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
        @SerializedName("list")
        public List<FlowOrIntoStateVo> list;

    }
}
