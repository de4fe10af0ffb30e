/*
 * Gson model of a reply listing Condition choices, each a name, a String value and a description,
 * under status, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleSelectionConditionVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * The key is list, not resultList as in several other list replies here, so the JSON name
         * must stay list.
         */
        @Expose
        @SerializedName("list")
        public List<Condition> list;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class Condition {
        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("value")
        public String value;

        @Expose
        @SerializedName("desc")
        public String desc;
    }
}
