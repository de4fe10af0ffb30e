/*
 * Reads an operator list reply: a top-level status plus data with its own errorCode and a list of
 * OperatorVo entries, each holding an id and a user name.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryOperatorVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public LibraryOperatorVo.ResponseData data;

    public class ResponseData {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("list")
        public List<OperatorVo> list;
    }

}
