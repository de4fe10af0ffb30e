package com.cynorix.cloundlibrary.manager.bean;

/**
 * 盘点批次
 */

public class InventoryBean {
	/** 盘点批次id */
	public long mId;
	/** 盘点批次号 */
	public String mBatchNumber;
	/** 操作人 */
	public String mUserName;
	/** 盘点开始时间 */
	public long mStartTime;
	/** 盘点结束时间 */
	public long mEndTime;
	/** 创建人id */
	public long mCreateBy;
	/** 创建时间 */
	public long mCreateTime;
	/** 辖区code */
	public String mHallCode;
	/** 盘点人id */
	public long mCheckBy;
	/** 盘点状态 */
	public CommonObjBean mStatus;
}
