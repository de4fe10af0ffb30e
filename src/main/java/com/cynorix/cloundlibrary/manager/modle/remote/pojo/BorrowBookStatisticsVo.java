/*
 * Gson shape of one page of borrowed-book statistics: status beside data, whose resultList holds
 * BorrowingBookVo rows, with totalCount and totalSumPrice alongside, and errorCode and message for
 * failures.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BorrowBookStatisticsVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * Null, not empty, when the key is missing from the JSON, so code that iterates it must
         * check first.
         */
        @Expose
        @SerializedName("resultList")
        public List<BorrowingBookVo> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * Text, unlike the double totalSumPrice of the flow and deposit responses; Gson also
         * accepts a JSON number here and keeps its digits as a string.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class BorrowingBookVo {
        @Expose
        @SerializedName("author")
        public String author;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("belongLibraryHallCode")
        public String belongLibraryHallCode;

        @Expose
        @SerializedName("borrowNumber")
        public String borrowNumber;

        /**
         * Kept as the sent text, while returnTimestamp below is a number; the two are not in the
         * same form.
         */
        @Expose
        @SerializedName("borrowTime")
        public String borrowTime;

        @Expose
        @SerializedName("cardName")
        public String cardName;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("phone")
        public String phone;

        @Expose
        @SerializedName("press")
        public String press;

        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;

        /**
         * Stays 0 when the key is absent, so a 0 can't be told apart from a missing value.
         */
        @Expose
        @SerializedName("returnTimestamp")
        public long returnTimestamp;

        @Expose
        @SerializedName("storeroomName")
        public String storeroomName;

        @Expose
        @SerializedName("userName")
        public String userName;
    }
}
