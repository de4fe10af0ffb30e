/*
 * Flat Gson model of one record with no status or data wrapper: an amount, who applied and when,
 * an audit remark, reader identity fields, an operator code and a status description.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PenaltyFreeStatisticsInfoVo {
    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("applyName")
    public String applyName;

    /**
     * applyTime is a long, so the JSON value must be a number or numeric string; formatted date
     * text fails the parse.
     */
    @Expose
    @SerializedName("applyTime")
    public long applyTime;

    @Expose
    @SerializedName("auditRemark")
    public String auditRemark;

    @Expose
    @SerializedName("borrowCard")
    public String borrowCard;

    @Expose
    @SerializedName("idCard")
    public String idCard;

    @Expose
    @SerializedName("operCode")
    public String operCode;

    @Expose
    @SerializedName("readerName")
    public String readerName;

    @Expose
    @SerializedName("statusDesc")
    public String statusDesc;
}
