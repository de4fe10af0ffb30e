/*
 * Parsed page of the books in one inventory order: status, then in data an error code, message,
 * total count, price sum, an Aggregation with count and total price, and rows as
 * BookInfoResponseVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 盘点单图书列表
 */
public class InventoryOrderBookListResponseVo {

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
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * Here the sum is a double, not the String used by the circulation and inventoried-book
         * lists, so Gson reads a JSON number straight into it.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;
        @Expose
        @SerializedName("resultList")
        public List<BookInfoResponseVo> resultList;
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
