/*
 * Serializable query condition: an id, a key, and begin and end bounds of a date or time range.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

/**
 * 日期，时间查询条件
 */
public class ConditionBean implements Serializable{
    public int id;//查询编号
    public String key; //查询条件
    public String beginCondition; //查询条件开始
    public String endCondition; //查询条件结束
}
