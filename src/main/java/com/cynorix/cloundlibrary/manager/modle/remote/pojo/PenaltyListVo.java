/*
 * Gson model of a penalty list reply: an int status, then a ResponseData with errorCode, message
 * and a list of Penalty rows, each holding an id, two hall codes, a bar number, a title and three
 * amounts.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PenaltyListVo {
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
        @SerializedName("message")
        public String message;

        /**
         * Left null when the key is absent, so loops over it need a null check first.
         */
        @Expose
        @SerializedName("resultList")
        public List<Penalty> resultList;
    }

    public class Penalty {
        @Expose
        @SerializedName("penaltyId")
        public long penaltyId;

        @Expose
        @SerializedName("belongLibraryHallCode")
        public String belongLibraryHallCode;

        @Expose
        @SerializedName("returnHallCode")
        public String returnHallCode;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        /**
         * The amounts are doubles, so sums of them carry binary rounding; 0.1 plus 0.2 gives
         * 0.30000000000000004.
         */
        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("attachPrice")
        public double attachPrice;

        @Expose
        @SerializedName("penalty")
        public double penalty;
    }
}
