/*
 * One operator entry inside LibraryOperatorVo's list, holding an id kept as a String and a user
 * name.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatorVo {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("userName")
    public String userName;
}
