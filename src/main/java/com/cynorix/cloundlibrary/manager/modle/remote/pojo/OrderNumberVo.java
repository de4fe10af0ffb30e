/*
 * Holds the Gson-mapped reply that carries an order number: a top-level code and msg, plus an
 * attributes object with the number and its date.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderNumberVo {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("attributes")
    public Attributes attributes;

    /**
     * Both values stay as plain strings, so the date text is passed on as received and is not
     * parsed here.
     */
    public class Attributes {
        @Expose
        @SerializedName("codeNumber")
        public String codeNumber;
        @Expose
        @SerializedName("date")
        public String date;
    }
}
