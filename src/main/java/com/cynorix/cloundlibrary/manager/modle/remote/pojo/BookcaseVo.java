/*
 * Maps a reply whose data holds errorCode and a list of Bookcase entries, each an int id with a
 * name, read as data.list.get(i).
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookcaseVo {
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

        /**
         * Null, not empty, when the key is missing, so check it before iterating.
         */
        @Expose
        @SerializedName("list")
        public List<Bookcase> list;
    }

    public class Bookcase {
        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("name")
        public String name;

    }

}
