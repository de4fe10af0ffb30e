/*
 * Maps a reader-login reply: status at the top and, under data, the reader's id, card name,
 * gender, id card, book count, message and errorCode.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderLoginVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("cardName")
        public String cardName;
        /**
         * An int with no initializer, so a reply without bookSum reads as 0 books.
         */
        @Expose
        @SerializedName("bookSum")
        public int bookSum;
        @Expose
        @SerializedName("gender")
        public String gender;
        @Expose
        @SerializedName("message")
        public String message;
        /**
         * Arrives next to message in the same object, so both can be read from one parse.
         */
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("idCard")
        public String idCard;
    }
}
