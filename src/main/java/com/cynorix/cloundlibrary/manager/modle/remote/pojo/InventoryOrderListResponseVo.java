/*
 * Parsed page of the user's inventory orders: status, then in data an error code, message,
 * aggregation, total count, price sum, a match count and rows as InventoryOrderResponseVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 我的盘点单列表
 */
public class InventoryOrderListResponseVo {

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
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;
        /**
         * matchCount is kept apart from totalCount; both are primitive ints, so either reads 0
         * when the reply omits it.
         */
        @Expose
        @SerializedName("matchCount")
        public int matchCount;

        @Expose
        @SerializedName("resultList")
        public List<InventoryOrderResponseVo> resultList;
    }

    /**
     * Totals for the listing: order count, books checked and their summed price as a double.
     */
    public class Aggregation {

        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("checkBookNum")
        public int checkBookNum;
        @Expose
        @SerializedName("checkBookPrice")
        public double checkBookPrice;
    }
}
