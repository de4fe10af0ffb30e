/*
 * Parses a delete reply; data is typed as CatalogueSetVo.ResponseData, so its errorCode and
 * message are read through that class.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelTempBookVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public CatalogueSetVo.ResponseData data;

    public class ResponseData{
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("message")
        public String message;
    }
}
