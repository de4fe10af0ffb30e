/*
 * Gson maps a JSON reply of the form {status, data} onto these classes, with data carrying one
 * catalogue-library settings record. The outer status and the inner errorCode and message arrive
 * side by side, so a caller checks both before reading the settings. Enum-like settings come as
 * CommonObj triples, while codes, user names and times stay plain strings that are never parsed
 * here.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogueLibInfoVo {
    @Expose
    @SerializedName("status")
    public int status;
    /**
     * Stays null when the reply has no data member, so test it before dereferencing.
     */
    @Expose
    @SerializedName("data")
    public ResponseData data;

    /**
     * Members left out of the JSON keep Java defaults: 0 for errorCode, null for each String and
     * CommonObj.
     */
    public class ResponseData {
        @Expose
        @SerializedName("calculateModel")
        public CommonObj calculateModel;
        @Expose
        @SerializedName("codeFormat")
        public CommonObj codeFormat;
        @Expose
        @SerializedName("codeType")
        public CommonObj codeType;
        @Expose
        @SerializedName("createBy")
        public String createBy;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("customerName")
        public String customerName;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("hallCode")
        public String hallCode;
        @Expose
        @SerializedName("hallType")
        public CommonObj hallType;
        @Expose
        @SerializedName("holdingCode")
        public String holdingCode;
        @Expose
        @SerializedName("holdingType")
        public CommonObj holdingType;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("labelDir")
        public CommonObj labelDir;
        @Expose
        @SerializedName("message")
        public String message;
        /**
         * The JSON key is spelled needRemeber, so the annotation must keep that spelling to match
         * the reply.
         */
        @Expose
        @SerializedName("needRemeber")
        public CommonObj needRemeber;
        @Expose
        @SerializedName("regionCode")
        public String regionCode;
        @Expose
        @SerializedName("searchModel")
        public CommonObj searchModel;
        @Expose
        @SerializedName("startCode")
        public String startCode;
        @Expose
        @SerializedName("updateBy")
        public String updateBy;
        @Expose
        @SerializedName("updateTime")
        public String updateTime;
    }

    /**
     * index is an int, so a missing index reads as 0 and cannot be told apart from a real 0.
     */
    public class CommonObj {
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("index")
        public int index;
        @Expose
        @SerializedName("name")
        public String name;
    }
}
