/*
 * Maps a reader-statistics reply: status at the top and, under data, a list of ReaderInfoVo rows,
 * a count, an errorCode and two totals kept as text.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReaderStatisticsVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<ReaderInfoVo> resultList;
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Like totalSumPrice, this total is a string and must be converted before doing
         * arithmetic.
         */
        @Expose
        @SerializedName("totalPenalty")
        public String totalPenalty;
    }
}
