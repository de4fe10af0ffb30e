/*
 * Plain holder of one money record: description, deposit, user name, operation date and operation
 * code as strings, plus an isRed flag.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 收益 收支的数据
 */

public class CollectingStatisticsMoneyBean {
	public String desc;
	public String deposit;
	public String userName;
	public String operDate;
	public String operCode;
	public boolean isRed;
}
