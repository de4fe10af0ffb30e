/*
 * Gson model of a paged list of replies: status, then a ResponseData with a resultList of ReplyVo,
 * totalCount, errorCode and message; each ReplyVo carries text, time, author details, an image
 * path and ownership flags.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReaderMsgReplyListVo {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("resultList")
        public List<ReplyVo> resultList;

        @Expose
        @SerializedName("totalCount")
        public int totalCount;

        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;
    }

    public class ReplyVo {
        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("createTime")
        public String createTime;

        /**
         * replyCount is an int per reply, kept apart from the list-level totalCount.
         */
        @Expose
        @SerializedName("replyCount")
        public int replyCount;

        @Expose
        @SerializedName("gender")
        public int gender;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("imagePath")
        public String imagePath;

        @Expose
        @SerializedName("headImage")
        public String headImage;

        /**
         * type and gender are plain ints with no mapping to names in this class.
         */
        @Expose
        @SerializedName("type")
        public int type;

        /**
         * isOwn, isAdminReply and isAdminReplied are booleans: true or false parse directly, a
         * string goes through Boolean.parseBoolean, and a number such as 1 fails the parse.
         */
        @Expose
        @SerializedName("isOwn")
        public boolean isOwn;

        @Expose
        @SerializedName("repliedName")
        public String repliedName;

        @Expose
        @SerializedName("isAdminReply")
        public boolean isAdminReply;

        @Expose
        @SerializedName("isAdminReplied")
        public boolean isAdminReplied;
    }
}
