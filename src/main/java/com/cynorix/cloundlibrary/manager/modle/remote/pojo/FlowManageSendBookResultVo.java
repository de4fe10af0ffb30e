/*
 * Parsed reply to shipping circulation books; because errorCode and status are primitive ints, a
 * missing key and an explicit 0 both read as 0 and cannot be told apart.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 流通图书发货
 */
public class FlowManageSendBookResultVo {

    @Expose
    @SerializedName("data")
    public ResponseData data;
    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        @Expose
        @SerializedName("message")
        public String message;

    }
}
