/*
 * Holds a paged statistics reply: data carries a list of CollectingBookInfoVo rows together with
 * totalCount and a numeric totalSumPrice.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectingBookStatisticsVo {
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
        public List<CollectingBookInfoVo> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * Parsed as a double here, whereas CollectingStatisticsVo reads the same key into a
         * String.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;
    }
}
