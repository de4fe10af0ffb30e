package com.cynorix.cloundlibrary.manager.bean;

/**
 * ISBN搜索结果的Bean
 */

public class IsbnSearchResultBean {
	/** id */
	public long mId;
	/** 显示的内容 */
	public String mContent;
	/**
	 * A styled alternative to mContent. mLines defaults to a single line.
	 */
	public CharSequence mContentSequence;
	/** 显示的位置 */
	public int mGravity;
	/** 显示的最大行数 */
	public int mLines = 1;
	/** 控件宽度 */
	public int mWidth;
}
