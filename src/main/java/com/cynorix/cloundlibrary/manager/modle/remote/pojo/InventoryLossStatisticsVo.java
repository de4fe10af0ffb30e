/*
 * Parsed page of inventory loss statistics: status, then in data an error code, a total count, a
 * price sum as text and the rows. Each ResultList row describes one book by storeroom, shelf,
 * section and frame location, by catalogue data such as titles, author, press, ISBN and
 * classification, and by the inventory batch it was checked in.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryLossStatisticsVo {

    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("status")
    public int status;

    public class Data {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
        @Expose
        @SerializedName("resultList")
        public List<ResultList> resultList;

    }

    public class ResultList {

        @Expose
        @SerializedName("storeroomName")
        public String storeroomName;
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
        @SerializedName("shelfDesc")
        public String shelfDesc;
        @Expose
        @SerializedName("checkNumber")
        public String checkNumber;
        /**
         * storeroom is a nullable Number id while storeroomName holds the label; a missing id
         * stays null rather than 0.
         */
        @Expose
        @SerializedName("storeroom")
        public Number storeroom;
        @Expose
        @SerializedName("barNumber")
        public String barNumber;
        @Expose
        @SerializedName("regionCode")
        public String regionCode;
        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;
        /**
         * The JSON key is spelled endheckTime and the annotation must keep that spelling to match
         * the reply; as a primitive long it is 0 when absent.
         */
        @Expose
        @SerializedName("endheckTime")
        public long endheckTime;
        @Expose
        @SerializedName("author")
        public String author;
        @Expose
        @SerializedName("press")
        public String press;
        /**
         * attachPrice is a nullable Number but price below is a primitive double, so only
         * attachPrice can show that the reply omitted it.
         */
        @Expose
        @SerializedName("attachPrice")
        public Number attachPrice;
        @Expose
        @SerializedName("price")
        public double price;
        @Expose
        @SerializedName("sectionName")
        public String sectionName;
        @Expose
        @SerializedName("sectionNumber")
        public String sectionNumber;
        @Expose
        @SerializedName("frameCode")
        public String frameCode;
        @Expose
        @SerializedName("isTag")
        public String isTag;
        @Expose
        @SerializedName("checkBatchNumber")
        public String checkBatchNumber;
        @Expose
        @SerializedName("isbn")
        public String isbn;
    }
}
