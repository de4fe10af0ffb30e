/*
 * Gson shape of one book record, flat without the status and data wrapper: bibliographic fields,
 * location fields such as frameCode, shelfDesc and storeRoomName, and two prices as doubles.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectingBookInfoVo {
    @Expose
    @SerializedName("attachPrice")
    public double attachPrice;

    @Expose
    @SerializedName("author")
    public String author;

    @Expose
    @SerializedName("barNumber")
    public String barNumber;

    @Expose
    @SerializedName("belongLibraryHallCode")
    public String belongLibraryHallCode;

    /**
     * The JSON key must match this lower-case spelling exactly; a differently spelled key leaves
     * the field null.
     */
    @Expose
    @SerializedName("bookstatus")
    public String bookstatus;

    @Expose
    @SerializedName("classificationNumber")
    public String classificationNumber;

    @Expose
    @SerializedName("frameCode")
    public String frameCode;

    @Expose
    @SerializedName("isbn")
    public String isbn;

    @Expose
    @SerializedName("press")
    public String press;

    @Expose
    @SerializedName("price")
    public double price;

    @Expose
    @SerializedName("properTitle")
    public String properTitle;

    /**
     * A number rather than a date string; it stays 0 when the key is absent, so a 0 may mean
     * nothing was sent.
     */
    @Expose
    @SerializedName("publishDate")
    public long publishDate;

    @Expose
    @SerializedName("regionCode")
    public String regionCode;

    @Expose
    @SerializedName("shelfDesc")
    public String shelfDesc;

    @Expose
    @SerializedName("storeRoomName")
    public String storeRoomName;
}
