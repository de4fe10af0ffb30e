/*
 * Holds one comment for display: id, text, publish time, reply count, author name and images,
 * type, and flags for ownership and admin replies. isDelEnable starts true.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 评论信息
 */

public class CommentBean {
	public long mId;
	public String mContent;
	public String mPublishTime;
	public int mReplyCount;
	public boolean mIsMan;
	public String mCommentImage;
	public String mCommentName;
	public int mType;
	public boolean mIsOwn;
	public boolean isDelEnable = true; // 是否能删除
	public String mRepliedName;
	public String mImagePath;
	public boolean isAdminReplied;  // 是否为管理员自我回复
	public boolean isAdminReply;  // 是否能管理员回复
}
