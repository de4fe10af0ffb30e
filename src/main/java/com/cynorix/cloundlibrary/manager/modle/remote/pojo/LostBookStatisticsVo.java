/*
 * Gson shape of a page of lost-book compensation statistics: status beside data, whose resultList
 * holds LostBookVo rows, alongside totalCount, a string totalSumPrice, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LostBookStatisticsVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<LostBookVo> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * Text rather than a number, as in BorrowBookStatisticsVo; parse it before summing.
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

    /**
     * A different class from the top-level LostBookVo of the same package; inside this file the
     * name refers to this nested one, which shadows the other.
     */
    public class LostBookVo {
        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        /**
         * Kept as text, unlike the numeric timestamps of the flow orders.
         */
        @Expose
        @SerializedName("compensateDate")
        public String compensateDate;

        @Expose
        @SerializedName("hallCode")
        public String hallCode;

        @Expose
        @SerializedName("indemnifier")
        public String indemnifier;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        /**
         * A double separate from price; this class ties the two together by no rule.
         */
        @Expose
        @SerializedName("moneySum")
        public double moneySum;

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

        @Expose
        @SerializedName("returnCode")
        public String returnCode;

        @Expose
        @SerializedName("userName")
        public String userName;
    }
}
