/*
 * Gson model of a reply listing storerooms under the key list, each StoreroomVo carrying ids, a
 * display name, an int storeroom value, a remark, a CommonObj room type, a level, audit ids, a
 * hasBook flag and a hall code.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreroomListResponseVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("list")
        public List<StoreroomVo> list;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class StoreroomVo {
        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("descName")
        public String descName;

        /**
         * storeroom is an int apart from the long id; the two are filled from different keys.
         */
        @Expose
        @SerializedName("storeroom")
        public int storeroom;

        @Expose
        @SerializedName("remark")
        public String remark;

        @Expose
        @SerializedName("roomType")
        public CatalogueLibInfoVo.CommonObj roomType;

        @Expose
        @SerializedName("level")
        public int level;

        @Expose
        @SerializedName("createBy")
        public long createBy;

        @Expose
        @SerializedName("updateBy")
        public long updateBy;

        /**
         * hasBook is a boolean, so the JSON must send true or false, not 0 or 1.
         */
        @Expose
        @SerializedName("hasBook")
        public boolean hasBook;

        @Expose
        @SerializedName("hallCode")
        public String hallCode;
    }
}
