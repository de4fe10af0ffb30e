/*
 * Holds a reply whose data carries errorCode and a list of name and value pairs, both kept as
 * strings.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectingStatisticsProjectVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class Project{
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("value")
        public String value;
    }

    public class ResponseData{
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Null when the JSON omits list; an empty JSON array gives an empty list instead.
         */
        @Expose
        @SerializedName("list")
        public List<Project> list;
    }
}
