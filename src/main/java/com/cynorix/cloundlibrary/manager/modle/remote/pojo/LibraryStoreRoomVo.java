/*
 * Reads a storeroom list reply: status at the top, then data holding an errorCode and a list of
 * StoreRoom entries. Each entry has an id, two names, a nested RoomType of index and desc, and a
 * hasBook flag.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryStoreRoomVo {

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public RequestData data;

    public class RequestData {

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("list")
        public List<StoreRoom> list;
    }

    public class StoreRoom {

        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("descName")
        public String descName;

        @Expose
        @SerializedName("storeroom")
        public String storeroom;

        @Expose
        @SerializedName("roomType")
        public RoomType roomType;

        /**
         * A missing hasBook key leaves this false, which reads the same as an explicit false.
         */
        @Expose
        @SerializedName("hasBook")
        public boolean hasBook;
    }

    public class RoomType {

        @Expose
        @SerializedName("index")
        public long index;

        @Expose
        @SerializedName("desc")
        public String desc;

    }

}
