/*
 * Describes one reader message as a Gson-mapped record: sender name and gender, content, phone,
 * creation time, id, image paths and read flag.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReaderMsgVo {
    @SerializedName("leaveWordName")
    public String leaveWordName;
    @SerializedName("readerGender")
    public String readerGender;
    @SerializedName("content")
    public String content;
    @SerializedName("phone")
    public String phone;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("id")
    public long id;
    /**
     * Stays null, not empty, when the message has no imagePaths key.
     */
    @SerializedName("imagePaths")
    public List<String> imagePaths;
    @SerializedName("isRead")
    public int isRead;
}
