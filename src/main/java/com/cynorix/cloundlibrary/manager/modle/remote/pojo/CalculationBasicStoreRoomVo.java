/*
 * Maps a reply whose data, typed RequestData, holds errorCode and a list of BasicStoreRoom
 * value/desc string pairs, read as data.list.get(i).value.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalculationBasicStoreRoomVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public RequestData data;

    public class RequestData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("list")
        public List<BasicStoreRoom> list;
    }
    public class BasicStoreRoom {
        /**
         * A String, so digits sent by the server still parse, because Gson's String reader accepts
         * a JSON number as text.
         */
        @Expose
        @SerializedName("value")
        public String value;
        @Expose
        @SerializedName("desc")
        public String desc;
    }
}
