/*
 * Serializable holder for ID card data: name, number, address, birthday and other fields as
 * strings, and the head image as a byte array.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * IDCard信息
 */

public class IDCardBean implements Serializable {
	public byte[] mHead;
	public String mAddress;
	public String mBirthday;
	public String mBundleTel;
	public String mFolk;
	public String mId;
	public String mIssue;
	public String mName;
	public String mNum;
	public String mPeriod;
	public String mSex;
}
