/*
 * Receives one enum-like value sent as desc, index and name; a missing index reads as 0.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 枚举参数描述
 */
public class EnumInfoVo {
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("index")
    public int index;
    @Expose
    @SerializedName("name")
    public String name;
}
