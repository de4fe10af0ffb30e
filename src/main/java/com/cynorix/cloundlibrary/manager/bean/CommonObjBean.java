/*
 * Serializable triple of an index, a description and a name, all set together by the constructor.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

public class CommonObjBean implements Serializable {
	public int mIndex;
	public String mDesc;
	public String mName;

	public CommonObjBean(int index, String desc, String name) {
		mIndex = index;
		mDesc = desc;
		mName = name;
	}
}
