package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 收取押金的统计信息
 */
public class CollectingStatistics {

    public int id;
    public String desc; //描述
    public String value;
    /**
     * operCode holds the operator id; value and deposit are strings.
     */
    public String operCode; //操作员id
    public String userName; //操作员姓名
    public String operDate; //操作日期
    public String deposit; //押金
}
