/*
 * Wraps an ISBN search reply: a top-level status plus a data object with its own errorCode, a
 * total count, a summed price held as text, and the list of IsbnSearchBookVo entries.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IsbnSearchResultVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public IsbnSearchResultVo.ResponseData data;

    public class ResponseData {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;

        /**
         * Bound to the JSON key list, not resultList.
         */
        @Expose
        @SerializedName("list")
        public List<IsbnSearchBookVo> resultList;
    }

}
