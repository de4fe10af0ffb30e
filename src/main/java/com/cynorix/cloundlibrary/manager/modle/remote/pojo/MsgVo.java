/*
 * Reads a paged message list: status at the top, then data with totalSum, totalCount, totalPage,
 * an errorCode and a resultList of MsgList entries. Each entry has an id, content, start and end
 * dates as strings, and a status.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("totalSum")
        public int totalSum;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalPage")
        public int totalPage;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("resultList")
        public List<MsgList> resultList;
    }

    public class MsgList {

        @Expose
        @SerializedName("newsId")
        public long newsId;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("startDate")
        public String startDate;

        @Expose
        @SerializedName("endDate")
        public String endDate;

        /**
         * This status is a String for each message, separate from the int status of the whole
         * reply.
         */
        @Expose
        @SerializedName("status")
        public String status;

    }
}
