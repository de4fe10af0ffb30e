/*
 * Holds a list of items together with a total price, a book count and a total count.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

/**
 * 列表数据
 */

public class BaseListBean<T> {
	public List<T> mList;
	public double mTotalPrice;
	public int mBookCount;
	public int mTotalCount;
}
