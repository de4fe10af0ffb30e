/*
 * Maps a reply whose data holds errorCode and a list of BranchLib entries, each carrying only a
 * hallCode string.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchLibVo {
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
        @SerializedName("list")
        public List<BranchLib> libList;

    }


    public class BranchLib {

        @Expose
        @SerializedName("hallCode")
        public String hallCode;

    }

}
