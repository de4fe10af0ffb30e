/*
 * Gson shape of a flat response: a string value with errorCode and message, and no status or data
 * wrapper.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataRemoveCodeResponseVo {
    @Expose
    @SerializedName("value")
    public String value;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("message")
    public String message;
}
