/*
 * Gson shape of one flow order row, flat: its id, code, sum and book count, two timestamps, a
 * numeric status, the in and out libraries each with hall code, name, contact person and phone,
 * and the users who handled it.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlowManageListVo {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("sumPrice")
    public double sumPrice;

    /**
     * Numeric timestamps; both stay 0 when the key is absent, so a 0 can't be told apart from a
     * missing value.
     */
    @Expose
    @SerializedName("auditDate")
    public long auditDate;

    @Expose
    @SerializedName("outDate")
    public long outDate;

    /**
     * A bare int; this class fixes no meaning for its values.
     */
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("bookNum")
    public int bookNum;

    @Expose
    @SerializedName("inHallCode")
    public String inHallCode;

    @Expose
    @SerializedName("inLibraryName")
    public String inLibraryName;

    @Expose
    @SerializedName("inLibraryConPerson")
    public String inLibraryConPerson;

    @Expose
    @SerializedName("inLibraryPhone")
    public String inLibraryPhone;

    @Expose
    @SerializedName("outHallCode")
    public String outHallCode;

    @Expose
    @SerializedName("outLibraryName")
    public String outLibraryName;

    @Expose
    @SerializedName("outLibraryConPerson")
    public String outLibraryConPerson;

    @Expose
    @SerializedName("outLibraryPhone")
    public String outLibraryPhone;

    @Expose
    @SerializedName("outOperUserId")
    public String outOperUserId;

    @Expose
    @SerializedName("outOperUserName")
    public String outOperUserName;

    @Expose
    @SerializedName("auditContactName")
    public String auditContactName;

    @Expose
    @SerializedName("signUserName")
    public String signUserName;

    /**
     * False both when the server sends false and when the key is missing.
     */
    @Expose
    @SerializedName("isReturn")
    public boolean isReturn;
}
