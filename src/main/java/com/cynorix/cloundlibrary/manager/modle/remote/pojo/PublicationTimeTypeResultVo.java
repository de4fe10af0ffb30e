/*
 * Gson model of a reply listing publication time types, each with a name, an int value and a
 * description, under the usual status, errorCode and message fields.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicationTimeTypeResultVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<PublicationTimeTypeVo> resultList;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class PublicationTimeTypeVo {
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * value is an int, unlike the String value in SingleSelectionConditionVo.Condition, so a
         * non-numeric value fails the parse.
         */
        @Expose
        @SerializedName("value")
        public int value;

        @Expose
        @SerializedName("desc")
        public String desc;
    }
}
