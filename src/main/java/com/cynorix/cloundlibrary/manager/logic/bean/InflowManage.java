package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

/**
 * 入库管理 入库实体bean
 */

public class InflowManage implements Serializable {
    public int id;

    public String name; //上游库名

    public String outDate; //出库日期

    public String outHallCode; //图书出库图书馆编号

    /**
     * totalSum is an int and totalPrice a double here, while OutflowManage keeps totalSum as a
     * string.
     */
    public int totalSum; //图书册数

    public double totalPrice; //图书原价总额

    public String conperson; //经办人姓名

    public String phone; //电话

    public String desc; //入库批次描述

    public int inState; //入库状态

    public String value; //值

    public String userName; //操作人
}
