/*
 * Parsed reply giving the hall codes for selecting a unit in interlibrary circulation statistics;
 * data.hallCodes is a plain list of strings, null when the key is absent.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InterlibraryCirculationStatisticsSelectUnitCodeVo {

    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("status")
    public int status;

    public class Data {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("hallCodes")
        public List<String> hallCodes;
    }
}
