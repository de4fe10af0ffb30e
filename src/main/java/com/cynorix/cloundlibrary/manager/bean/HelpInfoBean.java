/*
 * Tree node for help pages: a title, item name and URL, with children in mChildren. mHasChildren
 * is set separately.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配置帮助html文件 实体
 */

public class HelpInfoBean implements Serializable {
	public String mTitle;
	public String mItemName;
	public String mUrl;
	public List<HelpInfoBean> mChildren;
	public boolean mHasChildren;
}
