/*
 * Pairs a description with an integer count for deposit collection statistics.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 押金收取统计数据
 */
public class CollectingDesipot {

    public String desc; //描述
    public int value; //收取数量
}
