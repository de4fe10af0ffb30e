/*
 * Gson model of a reply listing City entries under the key list, each with a name, a String code
 * and a parentName, beside status, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SwitchCityVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("list")
        public List<City> list;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class City {
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * code is a String, so any leading zeros in a quoted code are kept.
         */
        @Expose
        @SerializedName("code")
        public String code;

        @Expose
        @SerializedName("parentName")
        public String parentName;
    }
}
