/*
 * Maps one flat JSON object of four strings; bookState here is a plain String, unlike the
 * CommonDTO object read for the same key in BookInfoResponseVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BorrowBookListVo {

    @Expose
    @SerializedName("barNumber")
    public String barNumber;
   @Expose
    @SerializedName("belongLibraryHallCode")
    public String belongLibraryHallCode;

    @Expose
    @SerializedName("properTitle")
    public String properTitle;

    @Expose
    @SerializedName("bookState")
    public String bookState;
}
