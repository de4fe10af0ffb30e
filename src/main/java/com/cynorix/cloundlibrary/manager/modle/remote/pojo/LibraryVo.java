/*
 * Reads a library reply: a top-level status plus data, parsed as ResponseLibraryVo from the data
 * key.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibraryVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseLibraryVo data;
}
