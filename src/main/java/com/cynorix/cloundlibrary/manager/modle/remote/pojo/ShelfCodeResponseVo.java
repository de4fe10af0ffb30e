/*
 * Flat Gson model holding a frameCode string with errorCode and message at the top level and no
 * status field or data wrapper.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShelfCodeResponseVo {
    @Expose
    @SerializedName("frameCode")
    public String frameCode;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("message")
    public String message;
}
