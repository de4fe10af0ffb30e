/*
 * Serializable reader record: id, name, ID card, borrowed count and price total, plus deposits and
 * penalty held as strings.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

/**
 * 读者信息
 */
public class CheckReader implements Serializable {

    public int bookSum;
    public double priceSum;
    public String userDeposit;//用户押金
    public String platformDeposit; //平台押金
    public String penalty; //借阅超期罚款
    public int id;
    public String cardName; //用户名
    public String idCard; //身份证号
}
