/*
 * Reads a statistics reply whose data holds an errorCode, a totalCount, a totalSumPrice and a list
 * of ResultList rows. Each row describes one book, with titles, ISBN, press, author, prices, a
 * reason, a damage code and date, and location codes such as frame, section and region.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObsoleteStatisticsVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public Data data;

    public class Data {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("totalSumPrice")
        public double totalSumPrice;

        @Expose
        @SerializedName("resultList")
        public List<ResultList> resultList;
    }

    public class ResultList {

        @Expose
        @SerializedName("oldTitle")
        public String oldTitle;

        @Expose
        @SerializedName("secondTitle")
        public String secondTitle;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("press")
        public String press;

        /**
         * price is a double, so a missing key reads as 0.0, whereas attachPrice below is a Number
         * and stays null.
         */
        @Expose
        @SerializedName("price")
        public double price;

        /**
         * As a Number, this is filled without fixing its exact type. Callers choose intValue or
         * doubleValue and must check for null first.
         */
        @Expose
        @SerializedName("attachPrice")
        public Number attachPrice;

        @Expose
        @SerializedName("reason")
        public String reason;

        @Expose
        @SerializedName("userName")
        public String userName;

        @Expose
        @SerializedName("author")
        public String author;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("damageCode")
        public String damageCode;

        /**
         * storeroom is a Number here, while StoreRoom in LibraryStoreRoomVo reads the same key as
         * a String, so values from the two are not directly interchangeable.
         */
        @Expose
        @SerializedName("storeroom")
        public Number storeroom;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("damageDate")
        public long damageDate;

        @Expose
        @SerializedName("frameCode")
        public String frameCode;

        /**
         * isTag is a String, not a boolean, so checks against it compare text.
         */
        @Expose
        @SerializedName("isTag")
        public String isTag;

        @Expose
        @SerializedName("sectionName")
        public String sectionName;

        @Expose
        @SerializedName("sectionNumber")
        public String sectionNumber;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;


    }
}
