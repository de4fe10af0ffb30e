/*
 * Parsed page of the circulation order list: status at the top, and inside data the page rows as
 * FlowManageListVo, a totals block, the overall count and a price sum. Gson fills each field from
 * the JSON key named in its annotation, so a Java field can be renamed freely while the key string
 * must keep matching the server reply.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 流通 列表项对象
 */
public class FlowManagementListVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("resultList")
        public List<FlowManageListVo> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * Kept as a String, so the sum arrives as text and must be parsed before any arithmetic,
         * whereas Aggregation carries its money totals as double.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
    }

    public class Aggregation {
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("circulateOutTotalNum")
        public int circulateOutTotalNum;
        @Expose
        @SerializedName("circulateTotalMoney")
        public double circulateTotalMoney;

        @Expose
        @SerializedName("circulateOutTotalMoney")
        public double circulateOutTotalMoney;

        @Expose
        @SerializedName("circulateInTotalNum")
        public int circulateInTotalNum;

        @Expose
        @SerializedName("circulateInTotalMoney")
        public double circulateInTotalMoney;
    }
}
