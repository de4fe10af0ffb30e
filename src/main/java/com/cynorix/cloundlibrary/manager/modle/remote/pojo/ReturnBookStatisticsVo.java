/*
 * Gson model of a returned-books statistics page: status, then a ResponseData with a list of
 * BorrowingBookVo rows, totalCount, totalSumPrice, errorCode and message; each row describes one
 * copy with its codes, title, price, reader contact, return number and time.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnBookStatisticsVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<BorrowingBookVo> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * totalSumPrice is a String here, though StatisticsEnterTibetVo and TempBookListVo hold it
         * as a double; doing arithmetic on it needs a parse, and the text is shown as the server
         * sent it.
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
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("cardName")
        public String cardName;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("frameCode")
        public String frameCode;

        @Expose
        @SerializedName("hallCode")
        public String hallCode;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("phone")
        public String phone;

        @Expose
        @SerializedName("press")
        public String press;

        /**
         * price is a double per row, so a sum of row prices may not match totalSumPrice digit for
         * digit because of binary rounding.
         */
        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;

        @Expose
        @SerializedName("returnNumber")
        public String returnNumber;

        /**
         * returnTime is a String, passed through without conversion.
         */
        @Expose
        @SerializedName("returnTime")
        public String returnTime;

        @Expose
        @SerializedName("storeroomName")
        public String storeroomName;

        @Expose
        @SerializedName("userName")
        public String userName;
    }
}
