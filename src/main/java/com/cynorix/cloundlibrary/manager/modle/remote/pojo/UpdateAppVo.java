/*
 * Gson model of an update check reply: status, then a ResponseData with a download href, an update
 * date, a version string, an int forceUpdate, a remark, errorCode and message.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateAppVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("href")
        public String href;

        @Expose
        @SerializedName("updateDate")
        public String updateDate;

        @Expose
        @SerializedName("version")
        public String version;

        @Expose
        @SerializedName("forceUpdate")
        public int forceUpdate;

        /**
         * remark is typed String, not UpdateAppRemarkVo; any structure in it stays text until
         * parsed again.
         */
        @Expose
        @SerializedName("remark")
        public String remark;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }
}
