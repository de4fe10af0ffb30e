/*
 * Gson shape of a page of circulated books: status beside data, whose resultList holds
 * CirculateBookVo rows with their ids, bar number, hall code, title, prices and region, next to
 * totalCount, a double totalSumPrice, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlowManageAddBookInfoVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<CirculateBookVo> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * A double here; Gson also parses a JSON string holding a number into it, but non-numeric
         * text fails the whole parse.
         */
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

    public class CirculateBookVo {
        @Expose
        @SerializedName("id")
        public String id;

        /**
         * Kept apart from id; both are strings here, unlike the long id of BookInfoVo.
         */
        @Expose
        @SerializedName("circulateMapId")
        public String circulateMapId;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("belongLibraryHallCode")
        public String belongLibraryHallCode;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("attachPrice")
        public double attachPrice;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;
    }
}
