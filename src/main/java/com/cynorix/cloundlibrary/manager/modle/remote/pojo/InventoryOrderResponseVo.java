/*
 * One inventory order row from the order list reply, with its number, creator, time, checked-book
 * count and price, and batch id; it also repeats errorCode and message at row level.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 盘点历史列表项
 */
public class InventoryOrderResponseVo {

    @Expose
    @SerializedName("checkNumber")
    public String checkNumber;
    /**
     * createBy and the ids are primitive longs, so a missing key gives 0, not null.
     */
    @Expose
    @SerializedName("createBy")
    public long createBy;
    @Expose
    @SerializedName("createTime")
    public long createTime;
    @Expose
    @SerializedName("createUserName")
    public String createUserName;
    @Expose
    @SerializedName("errorCode")
    public int errorCode;
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("checkBookNum")
    public int checkBookNum;

    @Expose
    @SerializedName("checkBookPrice")
    public double checkBookPrice;
    @Expose
    @SerializedName("checkBookBatchId")
    public long checkBookBatchId;

}
