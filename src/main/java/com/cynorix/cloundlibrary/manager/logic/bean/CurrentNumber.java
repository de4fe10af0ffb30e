/*
 * Serializable deposit totals for users and for the platform, each a count and an amount, all
 * strings.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

/**
 * 押金及当前库存数目
 */
public class CurrentNumber implements Serializable {

    public String totalUserSum; //用户押金数量
    public String totalUserPrice; //用户押金总数
    public String totalPlatSum; //平台押金数量
    public String totalPlatPrice; //平台押金总数
}
