/*
 * Gson maps a circulation statistics reply onto these nested classes: status at the top, then Data
 * with a page of ResultList rows, totalCount, errorCode, totalSumPrice and an Aggregation of
 * totals. Each ResultList row nests a BookNumberType and a CirculateStatus object, both small
 * records that carry an index. Counts and money in Aggregation are ints and doubles, so missing
 * values read as 0, while flags and direction use Number and stay null when absent.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 流通统计(图书流通记录)
 */
@SuppressWarnings("unused")
public class CurrentCirculationStatisticsVo {

    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public Data data;

    /**
     * Data.totalCount and Aggregation.totalCount come from different JSON members, data.totalCount
     * and data.aggregation.totalCount, so the two need not match.
     */
    public class Data {
        @Expose
        @SerializedName("resultList")
        public List<ResultList> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * A String here while the Aggregation money totals are doubles; Gson keeps the JSON text
         * as sent, numeric or quoted.
         */
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
        /**
         * Null when the reply has no aggregation member; test it before reading any total.
         */
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;
    }

    /**
     * Counts are ints and money totals doubles, so absent members leave 0 and 0.0, which cannot be
     * told apart from a real zero.
     */
    public class Aggregation {
        @Expose
        @SerializedName("circulateTotalMoney")    //总的流通馆藏总额
        public double circulateTotalMoney;
        @Expose
        @SerializedName("circulateInTotalNum")    //入馆馆藏册数
        public int circulateInTotalNum;
        @Expose
        @SerializedName("circulateInTotalMoney")  //入馆馆藏总额
        public double circulateInTotalMoney;
        @Expose
        @SerializedName("totalCount")             //总流通册数
        public int totalCount;
        @Expose
        @SerializedName("circulateOutTotalNum")   //出馆馆藏册数
        public int circulateOutTotalNum;
        @Expose
        @SerializedName("circulateOutTotalMoney") //出馆馆藏总额
        public double circulateOutTotalMoney;
    }

    public class ResultList {
        @Expose
        @SerializedName("regionCode")             //分馆区号
        public String regionCode;
        @Expose
        @SerializedName("circulateHallCode")      //流入流出馆
        public String circulateHallCode;
        @Expose
        @SerializedName("bookNumberType")         //书籍类型
        public BookNumberType bookNumberType;
        @Expose
        @SerializedName("frameCode")              //架位号
        public String frameCode;
        @Expose
        @SerializedName("circulateCode")          //馆内流通码/借还ID
        public String circulateCode;
        @Expose
        @SerializedName("circulateStatus")        //流通状态
        public CirculateStatus circulateStatus;
        @Expose
        @SerializedName("circulateStatusStr")     //阅读状态
        public String circulateStatusStr;
        @Expose
        @SerializedName("storeroomName")          //库房
        public String storeroomName;
        /**
         * Number rather than int, so an absent direction stays null and must be checked before
         * calling intValue.
         */
        @Expose
        @SerializedName("direction")
        public Number direction;
        @Expose
        @SerializedName("bookNumberTypeName")     //图书类别
        public String bookNumberTypeName;
        @Expose
        @SerializedName("belongLibraryHallCode")  //所属馆
        public String belongLibraryHallCode;
        @Expose
        @SerializedName("customerHallCode")       //征订馆
        public String customerHallCode;
        @Expose
        @SerializedName("secondTitle")            //附属题名
        public String secondTitle;
        /**
         * Same rule as direction: a nullable Number, not a boolean.
         */
        @Expose
        @SerializedName("isReturn")               //是否归档
        public Number isReturn;
        @Expose
        @SerializedName("sectionNumber")          //节次号
        public String sectionNumber;
        /**
         * A primitive double, so a missing price reads as 0.0, unlike the nullable Number fields.
         */
        @Expose
        @SerializedName("price")
        public double price;
        @Expose
        @SerializedName("press")
        public String press;
        /**
         * Read as a raw long; nothing here converts it to a date.
         */
        @Expose
        @SerializedName("circulateDate")
        public long circulateDate;
        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;
        @Expose
        @SerializedName("sectionName")            //节次名称
        public String sectionName;
        @Expose
        @SerializedName("properTitle")            //正题题名
        public String properTitle;
        @Expose
        @SerializedName("stayLibraryHallCode")    //存放馆
        public String stayLibraryHallCode;
        @Expose
        @SerializedName("oldTitle")               //并列题名
        public String oldTitle;
        @Expose
        @SerializedName("isbn")
        public String isbn;
        @Expose
        @SerializedName("out")
        public String out;
        @Expose
        @SerializedName("barNumber")              //条码
        public String barNumber;
        /**
         * A nullable Number, like isReturn.
         */
        @Expose
        @SerializedName("isFinish")
        public Number isFinish;
    }

    /**
     * Same desc, index and name shape as EnumInfoVo, but with index as a nullable Number.
     */
    public class CirculateStatus {
        @Expose
        @SerializedName("index")
        public Number index;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("desc")
        public String desc;
    }

    /**
     * Adds bookType and father strings to the desc and index pair; index is a nullable Number.
     */
    public class BookNumberType {
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("bookType")
        public String bookType;
        @Expose
        @SerializedName("father")
        public String father;
        @Expose
        @SerializedName("index")
        public Number index;
    }
}
