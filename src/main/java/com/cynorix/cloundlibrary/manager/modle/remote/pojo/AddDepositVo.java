/*
 * Maps a Gson reply in which availablePay sits two levels down and is read as
 * data.errorData.availablePay; ErrorData is declared beside ResponseData, not inside it.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddDepositVo {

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
    }

    public class ErrorData {
        /**
         * A double, so it reads as 0.0 when the key is absent.
         */
        @Expose
        @SerializedName("availablePay")
        public double availablePay;
    }

}
