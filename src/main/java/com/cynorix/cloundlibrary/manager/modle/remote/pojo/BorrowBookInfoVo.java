/*
 * Maps one flat JSON object with hall code, title and bar number as strings and price as a double,
 * with no status or error fields.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BorrowBookInfoVo {
    @Expose
    @SerializedName("belongLibraryHallCode")
    public String belongLibraryHallCode;

    @Expose
    @SerializedName("properTitle")
    public String properTitle;

    @Expose
    @SerializedName("barNumber")
    public String barNumber;

    @Expose
    @SerializedName("price")
    public double price;
}
