/*
 * Carries a list of items together with an overall count and money total, plus separate counts and
 * amounts for inbound and outbound circulation.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

/**
 * 流通单汇总数据
 */

public class CirculateOrdersAggregationBean<T> {
	public int mTotalCount;
	public double mCirculateTotalMoney;
	public int mCirculateInTotalNum;
	public double mCirculateInTotalMoney;
	public int mCirculateOutTotalNum;
	public double mCirculateOutTotalMoney;
	public List<T> mList;
}
