package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notes of a new version: a title, a subtitle and one line per change.
 */
public class UpdateAppRemarkVo {
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("content")
    public List<String> content;
}
