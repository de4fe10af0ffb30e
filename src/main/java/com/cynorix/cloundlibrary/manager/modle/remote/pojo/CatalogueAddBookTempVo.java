/*
 * Maps a reply whose data holds errorCode, message and a list of AddTempResultVo records, each a
 * flat record of code and number strings plus one int. Every field carries @Expose, so a Gson that
 * excludes unexposed fields still fills them all.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogueAddBookTempVo {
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
         * A missing list key leaves this null, while an empty JSON array gives an empty list.
         */
        @Expose
        @SerializedName("list")
        public List<AddTempResultVo> list;

    }

    public class AddTempResultVo {
        @Expose
        @SerializedName("auxiliaryNo")
        public String auxiliaryNo;

        @Expose
        @SerializedName("descName")
        public String descName;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("authorCode")
        public String authorCode;

        @Expose
        @SerializedName("documentCode")
        public String documentCode;

        /**
         * An int here but a String in BookInfoResponseVo, so copying between them needs a
         * conversion; a non-numeric value makes Gson throw while parsing.
         */
        @Expose
        @SerializedName("verietyCode")
        public int verietyCode;

        @Expose
        @SerializedName("fullBarNumber")
        public String fullBarNumber;

        @Expose
        @SerializedName("barNumber")
        public String barNumber;

        @Expose
        @SerializedName("belongLibraryHallCode")
        public String belongLibraryHallCode;

        @Expose
        @SerializedName("frameCode")
        public String frameCode;

        @Expose
        @SerializedName("regionCode")
        public String regionCode;

    }

}
