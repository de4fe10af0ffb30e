/*
 * Receives a chip binding reply: status plus a data object describing one book by bar number, tag,
 * title and price, next to errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChipBindingResultVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("barNumber")
        public String barNumber;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * The JSON key stays id while Java code reads libraryBookId, so renaming the field leaves
         * the wire format unchanged.
         */
        @Expose
        @SerializedName("id")
        public long libraryBookId;
        @Expose
        @SerializedName("message")
        public String message;
        @Expose
        @SerializedName("price")
        public double price;
        @Expose
        @SerializedName("properTitle")
        public String properTitle;
        @Expose
        @SerializedName("tag")
        public String tag;
    }
}
