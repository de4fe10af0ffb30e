/*
 * Maps a reply listing special reader menus: status at the top and, under data, an errorCode, a
 * message and a list of SpecialMenu entries. Each entry holds borrowing limits and flags as ints,
 * plus an id and name.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReaderSpecialMenusVo {
    @Expose
    @SerializedName("data")
    public RequestData data;
    @Expose
    @SerializedName("status")
    public int status;

    /**
     * Named RequestData, yet it is filled from the data object of this reply.
     */
    public class RequestData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;
        /**
         * Stays null, not empty, when the reply has no list key.
         */
        @Expose
        @SerializedName("list")
        public List<SpecialMenu> list;
        @Expose
        @SerializedName("message")
        public String message;
    }

    public class SpecialMenu {
        @Expose
        @SerializedName("borrowBooksDays")
        public int borrowBooksDays;
        @Expose
        @SerializedName("borrowBooksNum")
        public int borrowBooksNum;
        /**
         * This field and hasReader are ints, so they must arrive as JSON numbers; a missing key
         * leaves 0.
         */
        @Expose
        @SerializedName("depositPrivilege")
        public int depositPrivilege;
        @Expose
        @SerializedName("hasReader")
        public int hasReader;
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("name")
        public String name;
    }
}
