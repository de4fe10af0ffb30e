/*
 * Holds a circulating book's two ids and its BookInfoBean, with equality based on the book's hall
 * code and bar number.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 流通书籍数据
 */

public class CirculateBookInfoBean {
	public String id;
	public String circulateMapId;
	public BookInfoBean mBookInfoBean;

	@Override
	public boolean equals(Object obj) {
		// The cast is unchecked, so passing an object of another type throws ClassCastException,
		// and passing null throws NullPointerException.
		CirculateBookInfoBean bean = ((CirculateBookInfoBean)obj);
		BookInfoBean bookInfoBean = bean.mBookInfoBean;
		if (mBookInfoBean == null || bookInfoBean == null) {
			return super.equals(obj);
		}
		String hallCode = mBookInfoBean.mBelongLibraryHallCode;
		String barNumber = mBookInfoBean.mBarNumber;
		// Two beans match when the hall code and the bar number are both non-null and equal.
		// Otherwise the check falls back to identity.
		if (hallCode != null && hallCode.equals(bookInfoBean.mBelongLibraryHallCode) &&
				barNumber != null && barNumber.equals(bookInfoBean.mBarNumber)) {
			return true;
		} else {
			return super.equals(obj);
		}
	}
}
