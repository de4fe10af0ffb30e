package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 图书馆操作员实体类
 */

public class LibraryOperator {
    public String userName; //操作员名称
    /**
     * The id is numeric here; CollectingOperator keeps it as a string.
     */
    public int id; //操作员编号
    public String libraryHallCode;//图书馆号
}
