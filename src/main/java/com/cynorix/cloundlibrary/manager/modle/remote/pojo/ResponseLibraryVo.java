package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseLibraryVo {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("hallCode")
    public String hallCode;
    @Expose
    @SerializedName("hallType")
    public CatalogueLibInfoVo.CommonObj hallType;
    @Expose
    @SerializedName("libraryLevelName")
    public String libraryLevelName;
    @Expose
    @SerializedName("haveRefundAccount")
    public boolean haveRefundAccount;
    @Expose
    @SerializedName("errorCode")
    public int errorCode;
    @Expose
    @SerializedName("message")
    public String message;
}
