/*
 * Maps a paged statistics reply: status at the top and, under data, a list of
 * PenaltyFreeStatisticsInfoVo rows, summary totals and an errorCode. A nested aggregation object
 * holds a second total and count.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PenaltyFreeStatisticsVo {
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
        @SerializedName("resultList")
        public List<PenaltyFreeStatisticsInfoVo> resultList;
        /**
         * Kept as a string, while Aggregation.totalFreePenalty is a double, so the two totals need
         * different handling before they can be compared.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }

    /**
     * Its totalCount is filled from the aggregation object's own key, separate from the totalCount
     * directly under data.
     */
    public class Aggregation {
        @Expose
        @SerializedName("totalFreePenalty")
        public double totalFreePenalty;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
    }
}
