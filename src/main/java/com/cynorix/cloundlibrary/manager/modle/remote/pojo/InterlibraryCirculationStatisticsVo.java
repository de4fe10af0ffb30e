/*
 * Parsed page of interlibrary circulation statistics: status at the top, and in data an error
 * code, the page rows, a total count, a price sum held as text, and an Aggregation of counts and
 * money totals split into outgoing and incoming circulation.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InterlibraryCirculationStatisticsVo {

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
        @SerializedName("aggregation")
        public Aggregation aggregation;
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

    public class Aggregation {

        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("circulateOutTotalNum")
        public int circulateOutTotalNum;
        @Expose
        @SerializedName("circulateOutTotalMoney")
        public double circulateOutTotalMoney;
        @Expose
        @SerializedName("circulateInTotalNum")
        public int circulateInTotalNum;
        @Expose
        @SerializedName("circulateInTotalMoney")
        public double circulateInTotalMoney;
        @Expose
        @SerializedName("circulateTotalMoney")
        public double circulateTotalMoney;
    }

    public class ResultList {

        /**
         * Declared as Number, so Gson fills it with a lazily parsed number that is null when the
         * key is missing; read it with longValue() or intValue() after a null check.
         */
        @Expose
        @SerializedName("circulateId")
        public Number circulateId;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("bookNumber")
        public String bookNumber;
        @Expose
        @SerializedName("price")
        public double price;
        @Expose
        @SerializedName("operUserName")
        public String operUserName;
        /**
         * out is a String while isOut is a Number; both come straight from their own keys and no
         * link between them is kept here.
         */
        @Expose
        @SerializedName("out")
        public String out;
        /**
         * Like circulateId, a Number that stays null when absent; compare it through intValue()
         * rather than equals, since the runtime type is not Integer.
         */
        @Expose
        @SerializedName("isOut")
        public Number isOut;
        @Expose
        @SerializedName("outUserName")
        public String outUserName;
        @Expose
        @SerializedName("contactPerson")
        public String contactPerson;
        @Expose
        @SerializedName("inUserName")
        public String inUserName;
        @Expose
        @SerializedName("isReturn")
        public Number isReturn;
        /**
         * Primitive long, so a missing or null key leaves it at 0 instead of null.
         */
        @Expose
        @SerializedName("flowDate")
        public long flowDate;
        @Expose
        @SerializedName("customerHallCode")
        public String customerHallCode;
        @Expose
        @SerializedName("hallCode")
        public String hallCode;
        @Expose
        @SerializedName("circulateCode")
        public String circulateCode;
    }
}
