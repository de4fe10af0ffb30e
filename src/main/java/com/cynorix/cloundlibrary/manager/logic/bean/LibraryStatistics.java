package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 期初图库 图书信息
 */
public class LibraryStatistics {

    /**
     * The id is a string; the price fields are doubles and deposit is an int.
     */
    public String id;//唯一标示.
    public String hallCode;
    public String belongLibraryHallCode;
    public String properTitle;//图书名称
    public String barNumber;//条码号
    public double price;//价格
    public double attachPrice;//附加价格
    public int deposit;//押金
}
