/*
 * Row describing a reader's current borrowing: id, name, ID card number, registration date and
 * current borrow count as a string.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 当前持有者借阅图书册数bean
 */
public class ReadersStatistics {

    public int id; //ID
    public String name; //读者名字
    public String idCard; //身份证号
    public String createDate; //注册日期
    public String totalBorrowSum; //当前借阅册数

    /**
     * Every field except id is set here, so id stays 0 until assigned.
     */
    public ReadersStatistics(String createDate, String name, String idCard, String totalBorrowSum) {
        this.createDate = createDate;
        this.name = name;
        this.idCard = idCard;
        this.totalBorrowSum = totalBorrowSum;

    }
}
