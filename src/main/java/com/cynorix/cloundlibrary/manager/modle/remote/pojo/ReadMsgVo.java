/*
 * Maps a read-message reply; data declares no fields, so only status carries information after
 * parsing.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadMsgVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {

    }
}
