package com.cynorix.cloundlibrary.manager.bean;

/**
 * 门禁刷卡成功的返回bean
 */

public class EntranceGuardResult {
	/** 返回的结果 */
	public String mResult;
	/** 读者的信息 */
	public ReaderInfo mReaderInfo;
}
