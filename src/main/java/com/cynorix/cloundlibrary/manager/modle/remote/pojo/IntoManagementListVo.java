/*
 * Parsed page of the storage-in order list, the same shape as the outgoing circulation list reply:
 * status, then in data the rows, totals and a price sum held as text.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 入库列表返回对象
 */
public class IntoManagementListVo {
    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("aggregation")
        public Aggregation aggregation;
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        /**
         * Items parse as FlowManageListVo, the row of both order lists. The list is null when absent, not empty.
         */
        @Expose
        @SerializedName("resultList")
        public List<FlowManageListVo> resultList;
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("totalSumPrice")
        public String totalSumPrice;
    }

    /**
     * A narrower totals block than the outgoing list's, with only the count, the outgoing number
     * and the overall money; any further keys the reply sends here are ignored during parsing.
     */
    public class Aggregation {
        @Expose
        @SerializedName("totalCount")
        public int totalCount;
        @Expose
        @SerializedName("circulateOutTotalNum")
        public int circulateOutTotalNum;
        @Expose
        @SerializedName("circulateTotalMoney")
        public double circulateTotalMoney;
    }
}
