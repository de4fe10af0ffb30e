/*
 * Parsed page of inventoried books: status at the top, and in data an error code, the rows as
 * InventoryResponseVo, a total count and a price sum that arrives as a String, unlike the double
 * sum in the inventory order replies.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 已盘点图书列表
 */
public class InventoryListResponseVo {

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
        @SerializedName("resultList")
        public List<InventoryResponseVo> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
    }
}
