/*
 * Receives a single unbind reply: status plus a data object with the book's id, bar number, tag,
 * ISBN, title, author and two prices, next to errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChipUnbindResultVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        /**
         * attachPrice and price are primitive doubles, so a missing value reads as 0.0 rather than
         * null.
         */
        @Expose
        @SerializedName("attachPrice")
        public double attachPrice;
        @Expose
        @SerializedName("author")
        public String author;
        @Expose
        @SerializedName("barNumber")
        public String barNumber;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Here the JSON id keeps the name id, unlike ChipBindingResultVo where the same key fills
         * libraryBookId.
         */
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("isbn")
        public String isbn;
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
