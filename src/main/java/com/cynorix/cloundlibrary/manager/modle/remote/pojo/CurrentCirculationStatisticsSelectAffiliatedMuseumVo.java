/*
 * Maps a reply whose data lists entries of desc, name and a numeric value, found in the JSON under
 * the key hallCodes.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class CurrentCirculationStatisticsSelectAffiliatedMuseumVo {

    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public Data data;

    public class DataList{
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("name")
        public String name;
        /**
         * Typed as Number so integral and fractional JSON values both fit; read it with intValue
         * or doubleValue.
         */
        @Expose
        @SerializedName("value")
        public Number value;
    }

    public class Data {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Null when the reply has no hallCodes member, so test it before iterating.
         */
        @Expose
        @SerializedName("hallCodes")
        public List<DataList> list;
    }
}
