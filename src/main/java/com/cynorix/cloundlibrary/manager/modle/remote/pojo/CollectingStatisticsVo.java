/*
 * Holds a statistics reply whose data carries rows of CollectingStatisticsMoneyVo with a
 * totalCount and a totalSumPrice.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectingStatisticsVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("resultList")
        public List<CollectingStatisticsMoneyVo> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * Kept as a String, so Gson stores a JSON number or string as its text and callers convert
         * it themselves.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
    }
}
