/*
 * Flat Gson model of one library hall's settings, with errorCode and message at the top level
 * instead of inside a data block: ids, names and codes, address and contact, level, audit ids and
 * times, four CommonObj values and a run of numeric flags and limits.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseLibraryVo {
    /**
     * id, customerId, createBy and updateBy are ints, so a JSON value above 2147483647 fails the
     * parse, unlike the long ids in ReaderInfoVo and StoreroomVo.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("customerId")
    public int customerId;

    @Expose
    @SerializedName("customerName")
    public String customerName;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("hallCode")
    public String hallCode;

    /**
     * hallType, searchModel, codeType and needRemeber reuse CatalogueLibInfoVo.CommonObj, so each
     * must arrive as a nested JSON object, not a plain value.
     */
    @Expose
    @SerializedName("hallType")
    public CatalogueLibInfoVo.CommonObj hallType;

    @Expose
    @SerializedName("regionCode")
    public String regionCode;

    @Expose
    @SerializedName("areaAddress")
    public String areaAddress;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("conPerson")
    public String conPerson;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("holdingCode")
    public String holdingCode;

    @Expose
    @SerializedName("startCode")
    public String startCode;

    @Expose
    @SerializedName("libraryLevelName")
    public String libraryLevelName;

    @Expose
    @SerializedName("libraryLevel")
    public int libraryLevel;

    @Expose
    @SerializedName("createBy")
    public int createBy;

    /**
     * createTime, updateTime and vipCloseTime are longs, so the JSON must give numbers here rather
     * than date text.
     */
    @Expose
    @SerializedName("createTime")
    public long createTime;

    @Expose
    @SerializedName("updateBy")
    public int updateBy;

    @Expose
    @SerializedName("updateTime")
    public long updateTime;

    @Expose
    @SerializedName("searchModel")
    public CatalogueLibInfoVo.CommonObj searchModel;

    @Expose
    @SerializedName("codeType")
    public CatalogueLibInfoVo.CommonObj codeType;

    @Expose
    @SerializedName("needRemeber")
    public CatalogueLibInfoVo.CommonObj needRemeber;

    /**
     * needDeposit, depositPriority, readerLimit, canRenew, useStoreroom, haveAgreement and rent
     * are ints while haveRefundAccount is a boolean; a JSON boolean in one of the int fields fails
     * the parse.
     */
    @Expose
    @SerializedName("needDeposit")
    public int needDeposit;

    @Expose
    @SerializedName("depositPriority")
    public int depositPriority;

    @Expose
    @SerializedName("readerLimit")
    public int readerLimit;

    @Expose
    @SerializedName("canRenew")
    public int canRenew;

    @Expose
    @SerializedName("useStoreroom")
    public int useStoreroom;

    @Expose
    @SerializedName("vipCloseTime")
    public long vipCloseTime;

    @Expose
    @SerializedName("borrowNum")
    public int borrowNum;

    @Expose
    @SerializedName("haveAgreement")
    public int haveAgreement;

    @Expose
    @SerializedName("haveRefundAccount")
    public boolean haveRefundAccount;

    @Expose
    @SerializedName("rent")
    public int rent;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("message")
    public String message;
}
