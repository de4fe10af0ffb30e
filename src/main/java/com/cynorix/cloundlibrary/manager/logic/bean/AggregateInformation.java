/*
 * Carries totals for overdue returns, a book count and an amount, as strings.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 归还超期汇总信息
 */
public class AggregateInformation {
    public String totalSum; //超期图书册数
    public String priceSum; //总金额
}
