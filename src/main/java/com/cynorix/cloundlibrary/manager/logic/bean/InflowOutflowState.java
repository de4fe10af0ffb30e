package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 入库管理 入库过程状态bean
 */
public class InflowOutflowState {

    /**
     * Description and value pair; value is a string, not a number.
     */
    public String desc; //状态描述

    public String value; //值
}
