/*
 * Gson shape of a lost-book lookup: status beside data, whose resultList holds Book rows with id,
 * hall code, title, bar number, price, deposit, attach price and penalty, with errorCode and
 * message; no totals come with the list.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LostBookVo {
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
        @SerializedName("message")
        public String message;

        /**
         * Null when the key is absent, so an empty result and a missing list differ.
         */
        @Expose
        @SerializedName("resultList")
        public List<Book> resultList;
    }

    public class Book {
        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("belongLibraryHallCode")
        public String belongLibraryHallCode;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("deposit")
        public int deposit;

        @Expose
        @SerializedName("attachPrice")
        public double attachPrice;

        /**
         * A double like the prices, while deposit above it is an int.
         */
        @Expose
        @SerializedName("penalty")
        public double penalty;
    }
}
