/*
 * Holds one inventory record as read from a JSON reply. Each public field is bound to the JSON key
 * named in its @SerializedName. The status key maps to a nested CommonObj carrying an index, a
 * name and a desc.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventoryResponseVo {

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * The time and user id fields are plain longs, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("createTime")
    public long createTime;

    @Expose
    @SerializedName("updateTime")
    public long updateTime;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("userName")
    public String userName;

    /**
     * Status arrives as an object rather than a number. It stays null when the key is absent, so
     * callers must check it before reading index or name.
     */
    @Expose
    @SerializedName("status")
    public CommonObj status;

    @Expose
    @SerializedName("startTime")
    public long startTime;

    @Expose
    @SerializedName("endTime")
    public long endTime;

    @Expose
    @SerializedName("finishTime")
    public long finishTime;

    @Expose
    @SerializedName("createBy")
    public long createBy;

    @Expose
    @SerializedName("updateBy")
    public long updateBy;

    @Expose
    @SerializedName("hallCode")
    public String hallCode;

    @Expose
    @SerializedName("batchNumber")
    public String batchNumber;


    @Expose
    @SerializedName("checkBy")
    public long checkBy;


    public class CommonObj {

        @Expose
        @SerializedName("index")
        public int index;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("desc")
        public String desc;

    }

}
