/*
 * Maps a reader-list reply: status at the top and, under data, a list of ReaderInfoVo rows, a
 * total sum, a row count and an errorCode.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReaderListResponseVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        /**
         * Stays null, not empty, when the reply has no resultList key.
         */
        @Expose
        @SerializedName("resultList")
        public List<ReaderInfoVo> resultList;
        /**
         * Text rather than a number, so callers must convert it before doing arithmetic.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
    }
}
