/*
 * Holds one operator's id and name, both strings, for a list entry.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 操作员列表项
 */
public class CollectingOperator {
    public String id; //操作员id
    public String userName; //操作员姓名
}
