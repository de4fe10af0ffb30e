/*
 * Reads a reply listing BookInfoResponseVo entries under data, together with an errorCode, a
 * message, a totalCount, a totalSumPrice and a nested Aggregation holding its own count and price.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotCheckBookListResponseVo {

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
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;

        @Expose
        @SerializedName("resultList")
        public List<BookInfoResponseVo> resultList;

        /**
         * Aggregation's totals are filled from their own keys. Nothing here ties them to
         * totalCount or totalSumPrice in data, so the two pairs can differ.
         */
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;

        @Expose
        @SerializedName("message")
        public String message;

    }

    public class Aggregation {

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalPrice")
        public double totalPrice;
    }

}
