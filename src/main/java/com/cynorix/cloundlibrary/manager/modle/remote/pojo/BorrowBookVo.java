/*
 * Maps a reply whose data holds errorCode, message and errorData; book ids are reached through
 * data.errorData.libraryBooks, each entry wrapping one libraryBookId. ErrorData and LibraryBook
 * sit beside ResponseData rather than inside it.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BorrowBookVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;


    public class ResponseData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("errorData")
        public ErrorData errorData;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class ErrorData {
        @Expose
        @SerializedName("libraryBooks")
        public List<LibraryBook> libraryBooks;

    }

    public class LibraryBook {
        /**
         * Typed as Number, so callers choose intValue() or longValue() when they read it.
         */
        @Expose
        @SerializedName("libraryBookId")
        public Number libraryBookId;
    }


}
