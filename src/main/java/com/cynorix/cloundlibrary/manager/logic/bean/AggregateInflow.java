/*
 * Holds totals for stock-flow records, a count and an amount, as strings.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 进销存管理汇总信息
 */
public class AggregateInflow {

    public String totalAllSum;
    public String totalAllPrice; //总的进销存金额
}
