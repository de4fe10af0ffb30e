/*
 * Gson model of a page of TempBookVo rows: status, then a ResponseData with totalCount, a double
 * totalSumPrice, resultList, errorCode and message; each row carries an id, bar number, region
 * code, ISBN, title, author, price, publish year and month, search code and classification number.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TempBookListVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * totalSumPrice is a double here but a String in ReturnBookStatisticsVo.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;

        @Expose
        @SerializedName("resultList")
        public List<TempBookVo> resultList;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class TempBookVo {
        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("author")
        public String author;

        @Expose
        @SerializedName("price")
        public double price;

        /**
         * publishDateYear and publishDateMonth are separate Strings, unlike the single long
         * publishDate in StatisticsEnterTibetVo, so a full date needs both parts joined.
         */
        @Expose
        @SerializedName("publishDateYear")
        public String publishDateYear;

        @Expose
        @SerializedName("publishDateMonth")
        public String publishDateMonth;

        @Expose
        @SerializedName("searchCode")
        public String searchCode;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;
    }
}
