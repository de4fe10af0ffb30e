/*
 * Reads a balance reply: a top-level status, then data holding an errorCode and the balance as a
 * double. Data stays null if its key is missing.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibraryAvailableBalanceVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public LibraryAvailableBalanceVo.ResponseData data;

    public class ResponseData {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("availableBalance")
        public double availableBalance;
    }
}
