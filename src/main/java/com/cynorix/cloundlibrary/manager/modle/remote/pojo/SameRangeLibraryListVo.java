/*
 * Gson model of a reply listing SameRangeLibraryBean entries: an int status, then a ResponseData
 * with errorCode, message and resultList; the entry type comes from the bean package rather than a
 * nested class.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.cynorix.cloundlibrary.manager.bean.SameRangeLibraryBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SameRangeLibraryListVo {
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

        @Expose
        @SerializedName("resultList")
        public List<SameRangeLibraryBean> resultList;
    }
}
