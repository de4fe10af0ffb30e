/*
 * Gson shape of a page of deposit transactions: status beside data, whose resultList holds
 * LibraryDepositTransLog rows next to totalCount, a double totalSumPrice, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryDepositTransLogVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<LibraryDepositTransLog> resultList;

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

    public class LibraryDepositTransLog {
        /**
         * A number, unlike the string dates of other responses; stays 0 when the key is absent.
         */
        @Expose
        @SerializedName("transTime")
        public long transTime;

        @Expose
        @SerializedName("transName")
        public String transName;

        @Expose
        @SerializedName("operator")
        public String operator;

        @Expose
        @SerializedName("transMoney")
        public double transMoney;

        /**
         * Parsed as a nested object in the CommonObj shape of CatalogueLibInfoVo, not as a string
         * like payStatus below; a JSON string here fails the parse.
         */
        @Expose
        @SerializedName("transStatus")
        public CatalogueLibInfoVo.CommonObj transStatus;

        @Expose
        @SerializedName("payStatus")
        public String payStatus;

        @Expose
        @SerializedName("cause")
        public String cause;
    }
}
