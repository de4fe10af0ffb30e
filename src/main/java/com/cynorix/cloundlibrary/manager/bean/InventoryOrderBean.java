package com.cynorix.cloundlibrary.manager.bean;

/**
 * 盘点账单
 */

public class InventoryOrderBean {
	/** id */
	public long mId;
	/** 盘点批次Id */
	public long mBatchId;
	/** 总价 */
	public double mBookPrice;
	/** 册数 */
	public int mBookCount;
	/** 单号 */
	public String mNumber;
	/** 创建人姓名 */
	public String mCreateUserName;
}
