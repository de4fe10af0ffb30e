/*
 * Gson model of a statistics page of book copies: status, then a ResponseData with resultList,
 * totalCount, a double totalSumPrice, errorCode and message; each ResultList row gives catalogue
 * data, shelf and storeroom placement, price and dates.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsEnterTibetVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<ResultList> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    /**
     * ResultList names a single row type, not a list; the list itself is ResponseData.resultList.
     */
    public class ResultList {
        @Expose
        @SerializedName("author")
        public String author;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        /**
         * bookNumberType is a nested JSON object read into BookNumberType, whose only field is
         * bookType; a plain string at this key fails the parse.
         */
        @Expose
        @SerializedName("bookNumberType")
        public BookNumberType bookNumberType;

        @Expose
        @SerializedName("catalogueCode")
        public String catalogueCode;

        /**
         * catalogueDate and publishDate are longs, so these dates must arrive as numbers, unlike
         * the String year and month in TempBookVo.
         */
        @Expose
        @SerializedName("catalogueDate")
        public long catalogueDate;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("frameCode")
        public String frameCode;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("press")
        public String press;

        /**
         * price per row is a double, like totalSumPrice, so both carry binary rounding.
         */
        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("publishDate")
        public long publishDate;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;

        @Expose
        @SerializedName("storeroomName")
        public String storeroomName;

        @Expose
        @SerializedName("userName")
        public String userName;
    }

    public class BookNumberType {
        @Expose
        @SerializedName("bookType")
        public String bookType;
    }
}
