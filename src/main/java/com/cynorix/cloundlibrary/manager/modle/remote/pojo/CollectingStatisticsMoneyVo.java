/*
 * Gson shape of one deposit operation row: the reader's card, name and ID number, the deposit, and
 * the operation with its date and order, every field kept as a string.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectingStatisticsMoneyVo {
    @Expose
    @SerializedName("borrowCard")
    public String borrowCard;

    @Expose
    @SerializedName("cardName")
    public String cardName;

    /**
     * Text, so any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("deposit")
    public String deposit;

    @Expose
    @SerializedName("idcard")
    public String idcard;

    @Expose
    @SerializedName("operDate")
    public String operDate;

    @Expose
    @SerializedName("operOrder")
    public String operOrder;

    @Expose
    @SerializedName("operation")
    public String operation;

    @Expose
    @SerializedName("userName")
    public String userName;
}
