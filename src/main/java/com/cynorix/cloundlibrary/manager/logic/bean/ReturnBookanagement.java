package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 图书归还管理统计信息
 */
public class ReturnBookanagement {

    public int id; //ID
    public String properTitle; //书名
    public String barNumber; //条码号
    public double price; //价格
    public double attachPrice; //附加价格
    /**
     * Amounts are doubles; the handling status below is an int code.
     */
    public double penalty; //应付罚款

    public String belongLibraryHallCode; //馆代码
    public int is_handle; //处理状态
}
