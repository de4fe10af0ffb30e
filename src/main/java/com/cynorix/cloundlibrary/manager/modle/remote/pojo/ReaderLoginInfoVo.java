/*
 * Gson model of a reader login reply: status plus a ResponseData with the reader's id, name, card
 * numbers, borrowable count, available balance and gender, next to errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderLoginInfoVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * id is a String here, while ReaderInfoVo keeps id as a long, so the two cannot be
         * compared without a conversion.
         */
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("readerName")
        public String readerName;

        @Expose
        @SerializedName("borrowCard")
        public String borrowCard;

        @Expose
        @SerializedName("borrowableNumber")
        public int borrowableNumber;

        @Expose
        @SerializedName("availableBalance")
        public double availableBalance;

        @Expose
        @SerializedName("idCard")
        public String idCard;

        @Expose
        @SerializedName("gender")
        public int gender;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
